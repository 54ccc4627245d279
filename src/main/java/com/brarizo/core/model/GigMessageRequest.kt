/*
 * Serializable payload holding one required body string for a gig message.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GigMessageRequest(
    val body: String,
)
