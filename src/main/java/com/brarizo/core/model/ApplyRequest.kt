/*
 * Project application body: cover letter, amount as text, and duration in days, all required.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ApplyRequest(
    val coverLetter: String,
    val amount: String,
    val durationDays: Int,
)
