/*
 * One assessment question with its options; a missing text or option list decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AssessmentQuestion(
    val id: String,
    val question: String = "",
    val options: List<QuestionOption> = emptyList(),
)
