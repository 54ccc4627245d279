/*
 * Holds a single string id, encoded and decoded with kotlinx.serialization.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ConversationRef(
    val id: String,
)
