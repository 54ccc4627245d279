/*
 * Serializable wallet totals in paise, each defaulting to zero when missing.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class WalletFlowStats(
    val totalEarnedPaise: Long = 0,
    val totalCommissionPaise: Long = 0,
    val totalSettledPaise: Long = 0
)
