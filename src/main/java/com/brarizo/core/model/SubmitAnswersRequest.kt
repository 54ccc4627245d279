/*
 * Serializable answer submission; forfeited and proctoringViolations default to false and zero
 * when omitted.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SubmitAnswersRequest(
    val answers: Map<String, String>,
    val forfeited: Boolean = false,
    val proctoringViolations: Int = 0
)
