/*
 * Serializable wallet balance in paise, currency and plan, each defaulted.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class WalletSummary(
    val balancePaise: Long = 0,
    val currency: String = "INR",
    val plan: PlanSummary = PlanSummary(),
)
