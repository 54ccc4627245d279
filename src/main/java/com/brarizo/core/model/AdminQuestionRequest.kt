/*
 * Serializable question payload; active defaults to true when the field is absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminQuestionRequest(
    val skill: String,
    val level: Int,
    val question: String,
    val options: List<QuestionOption>,
    val correctKey: String,
    val active: Boolean = true,
)
