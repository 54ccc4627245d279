/*
 * Serializable payload holding message text, with attachment URL and identifiers defaulting to
 * empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageRequest(
    val message: String,
    val attachmentUrl: String = "",
    val attachmentIds: List<String> = emptyList()
)
