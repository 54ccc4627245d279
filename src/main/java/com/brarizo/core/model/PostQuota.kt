/*
 * Serializable posting-quota record; when JSON keys are missing, the defaults give a free plan
 * with nothing granted and posting allowed.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PostQuota(
    val plan: String = "free",
    val planLabel: String = "Free",
    val granted: Int = 0,
    val used: Int = 0,
    val available: Int = 0,
    val canPost: Boolean = true,
    val resetInSeconds: Int = 0,
)
