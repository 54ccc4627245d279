/*
 * Describes one contest entry decoded from snake_case JSON keys. Every field except id has a
 * default, so a payload missing those keys still decodes.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContestEntry(
    val id: String,
    @SerialName("freelancer_id") val freelancerId: String = "",
    val title: String = "",
    val description: String = "",
    @SerialName("attachment_url") val attachmentUrl: String = "",
    @SerialName("is_winner") val isWinner: Boolean = false,
    @SerialName("display_name") val displayName: String = "",
    @SerialName("created_at") val createdAt: String? = null
)
