/*
 * Bundles dashboard stats with money and rating, both null when absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class DashboardResponse(
    val stats: Stats = Stats(),
    val money: DashboardMoney? = null,
    val rating: RatingSummary? = null,
)
