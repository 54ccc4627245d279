/*
 * Serializable reply with one message string, which is empty when the field is absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageResponse(
    val message: String = ""
)
