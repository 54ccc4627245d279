/*
 * Serializable body carrying one required feedback string, which has no default.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRequest(val feedback: String)
