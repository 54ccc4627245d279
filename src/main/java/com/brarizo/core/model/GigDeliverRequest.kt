/*
 * Serializable payload holding one required note string for delivering a gig.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GigDeliverRequest(
    val note: String,
)
