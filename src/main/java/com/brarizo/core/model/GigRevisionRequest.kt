/*
 * Serializable payload holding one required note string, which has no default.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GigRevisionRequest(
    val note: String,
)
