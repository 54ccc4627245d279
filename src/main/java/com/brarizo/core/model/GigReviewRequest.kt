/*
 * Serializable payload holding a required integer score and review text that defaults to empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GigReviewRequest(
    val score: Int,
    val review: String = "",
)
