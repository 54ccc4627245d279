/*
 * Holds one order message decoded from JSON with snake_case keys.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GigOrderMessage(
    val id: String,
    @SerialName("sender_id") val senderId: String = "",
    @SerialName("sender_name") val senderName: String = "",
    val body: String = "",
    @SerialName("created_at") val createdAt: String? = null,
)
