/*
 * Serializable affiliate payload with code, share link, commission rate, referrals and stats;
 * absent keys decode to these defaults.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AffiliateResponse(
    val code: String = "",
    val shareUrl: String = "",
    val commissionPercent: Double = 10.0,
    val referrals: List<AffiliateReferral> = emptyList(),
    val stats: AffiliateStats = AffiliateStats(),
)
