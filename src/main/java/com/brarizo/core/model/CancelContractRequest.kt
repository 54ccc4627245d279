/*
 * Contract cancellation payload; reason and score lack defaults, so decoding requires both.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CancelContractRequest(
    val reason: String,
    val score: Int,
)
