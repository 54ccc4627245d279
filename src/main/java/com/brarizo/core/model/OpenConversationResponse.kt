/*
 * Serializable response wrapping a required thread reference, with no default value.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class OpenConversationResponse(val thread: ConversationRef)
