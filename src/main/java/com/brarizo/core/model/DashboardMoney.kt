/*
 * Carries dashboard money totals as whole paise in Long fields for kotlinx serialization.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode.
 */
@Serializable
data class DashboardMoney(
    val balancePaise: Long = 0,
    val totalEarnedPaise: Long = 0,
    val totalCommissionPaise: Long = 0,
    val totalSettledPaise: Long = 0,
    val pendingSettlementPaise: Long = 0,
    val plan: PlanSummary = PlanSummary(),
)
