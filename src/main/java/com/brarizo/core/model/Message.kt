/*
 * A chat message read from snake_case keys; only id is required, body and sender fields default to
 * empty, and mine defaults to false.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Message(
    val id: String,
    @SerialName("sender_id") val senderId: String = "",
    @SerialName("sender_name") val senderName: String = "",
    val body: String = "",
    val mine: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
)
