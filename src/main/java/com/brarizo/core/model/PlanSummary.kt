/*
 * Serializable plan record whose defaults describe a zero-price plan labelled Free.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

/**
 * Default commissionBps of 1000 equals the default commissionPercent of 10.0.
 */
@Serializable
data class PlanSummary(
    val id: String = "free",
    val label: String = "Free",
    val pricePaise: Long = 0,
    val commissionBps: Int = 1000,
    val commissionPercent: Double = 10.0,
    val applyStart: Int = 12,
    val refillAmount: Int = 1,
    val refillIntervalHours: Int = 2,
)
