/*
 * Serializable rating payload: an integer score plus a review text that defaults to empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class RatingRequest(
    val score: Int,
    val review: String = "",
)
