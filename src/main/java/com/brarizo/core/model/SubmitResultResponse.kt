/*
 * Submitted attempt result: score of total, pass and forfeit flags, optional certificate.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SubmitResultResponse(
    val score: Int = 0,
    val total: Int = 0,
    val passed: Boolean = false,
    val forfeited: Boolean = false,
    val certificate: SkillCertificate? = null,
)
