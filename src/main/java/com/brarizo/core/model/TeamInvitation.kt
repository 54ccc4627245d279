/*
 * Team invitation from JSON; status defaults to pending, and created_at may be null.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeamInvitation(
    val id: String = "",
    val email: String = "",
    val status: String = "pending",
    @SerialName("created_at") val createdAt: String? = null,
)
