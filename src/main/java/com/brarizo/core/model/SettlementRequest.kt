/*
 * Wraps a settlement amount as text; decoding fails without the amount key.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SettlementRequest(
    val amount: String,
)
