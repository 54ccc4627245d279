/*
 * Bundles a team with its members and invitations as one serializable response, each defaulting to
 * empty when absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TeamDetailResponse(
    val team: Team = Team(),
    val members: List<TeamMember> = emptyList(),
    val invitations: List<TeamInvitation> = emptyList(),
)
