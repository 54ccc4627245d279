/*
 * Wrapper for the assessments list; an absent list key decodes as an empty list.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AssessmentsResponse(val assessments: List<AssessmentItem> = emptyList())
