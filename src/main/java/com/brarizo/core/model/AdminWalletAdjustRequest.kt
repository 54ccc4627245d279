/*
 * Serializable body pairing a Double amount with a reason; nothing here checks sign or range.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminWalletAdjustRequest(
    val amount: Double,
    val reason: String
)
