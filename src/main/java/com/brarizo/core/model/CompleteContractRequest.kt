/*
 * Serializable pair of free-text review and an integer score.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CompleteContractRequest(
    val review: String,
    val score: Int,
)
