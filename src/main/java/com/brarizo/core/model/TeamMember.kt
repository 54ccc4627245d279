/*
 * A team member from JSON; user_id maps to userId, role defaults to member.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeamMember(
    @SerialName("user_id") val userId: String = "",
    val name: String = "",
    val email: String = "",
    val role: String = "member",
)
