/*
 * Serializable result with an optional Conversation, null when absent, and a Message list, empty
 * when absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MessagesResponse(
    val thread: Conversation? = null,
    val messages: List<Message> = emptyList()
)
