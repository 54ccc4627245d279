/*
 * Serializable quota state; every field has a default, so absent fields decode as the free plan,
 * zero counts and canApply true.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ApplyQuota(
    val plan: String = "free",
    val planLabel: String = "Free",
    val granted: Int = 0,
    val used: Int = 0,
    val available: Int = 0,
    val canApply: Boolean = true,
    val nextRefillInSeconds: Int = 0,
)
