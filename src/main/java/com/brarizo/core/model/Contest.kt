/*
 * Holds one contest record for JSON via kotlinx.serialization, mapping snake_case keys to
 * camelCase properties.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; any other key missing from input takes its default, so an absent status
 * reads "open".
 */
@Serializable
data class Contest(
    val id: String,
    @SerialName("client_id") val clientId: String = "",
    val title: String = "",
    val brief: String = "",
    @SerialName("prize_paise") val prizePaise: Long = 0,
    val status: String = "open",
    val deadline: String? = null,
    @SerialName("entries_count") val entriesCount: Int = 0,
    @SerialName("created_at") val createdAt: String? = null,
)
