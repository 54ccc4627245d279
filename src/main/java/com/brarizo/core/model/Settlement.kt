/*
 * Holds a settlement record decoded by kotlinx.serialization; snake_case JSON keys map onto
 * camelCase properties, and every default lets a missing key decode without failing.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Settlement(
    val id: String = "",
    @SerialName("amount_paise") val amountPaise: Long = 0,
    val status: String = "",
    @SerialName("account_last4") val accountLast4: String = "",
    @SerialName("requested_at") val requestedAt: String? = null,
    @SerialName("processed_at") val processedAt: String? = null,
)
