/*
 * Holds a team record for kotlinx.serialization, mapping snake_case JSON keys to the Kotlin
 * properties.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to the defaults: empty strings, zero, or null for createdAt.
 */
@Serializable
data class Team(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    @SerialName("owner_id") val ownerId: String = "",
    @SerialName("member_count") val memberCount: Int = 0,
    @SerialName("created_at") val createdAt: String? = null,
)
