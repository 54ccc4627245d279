/*
 * Serializable referral counts and earnings in paise; each field defaults to zero when absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AffiliateStats(
    val total: Int = 0,
    val converted: Int = 0,
    val earnedPaise: Long = 0,
)
