/*
 * One assessment attempt; only id is required, payment and attempt status are plain strings, and
 * maxWarnings defaults to 3.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AttemptInfo(
    val id: String,
    val skill: String = "",
    val level: Int = 0,
    @SerialName("payment_status") val paymentStatus: String = "",
    val status: String = "",
    @SerialName("max_warnings") val maxWarnings: Int = 3,
)
