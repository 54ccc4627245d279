/*
 * Wraps questions; a missing field decodes to an empty list.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminQuestionsResponse(
    val questions: List<AdminQuestion> = emptyList(),
)
