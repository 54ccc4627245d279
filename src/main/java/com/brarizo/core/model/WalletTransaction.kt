/*
 * Serializable record of one wallet movement; SerialName maps snake_case JSON keys, and missing
 * keys take each field's default.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WalletTransaction(
    val id: String = "",
    @SerialName("amount_paise") val amountPaise: Long = 0,
    @SerialName("balance_after") val balanceAfter: Long = 0,
    val kind: String = "",
    val description: String = "",
    @SerialName("created_at") val createdAt: String? = null,
)
