/*
 * Bundles one contest with its entries and a host flag for kotlinx serialization.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

/**
 * When decoding, absent entries become an empty list and absent isHost becomes false.
 */
@Serializable
data class ContestDetailResponse(
    val contest: Contest,
    val entries: List<ContestEntry> = emptyList(),
    val isHost: Boolean = false,
)
