package com.brarizo.core.model

import kotlinx.serialization.Serializable

/** Aggregate rating. */
@Serializable
data class RatingSummary(
    val average: Double = 0.0,
    val count: Int = 0,
)
