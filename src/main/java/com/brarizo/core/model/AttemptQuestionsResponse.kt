/*
 * Serializable payload pairing one attempt's info with its assessment questions.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

/**
 * A missing questions field decodes as an empty list.
 */
@Serializable
data class AttemptQuestionsResponse(
    val attempt: AttemptInfo,
    val questions: List<AssessmentQuestion> = emptyList(),
)
