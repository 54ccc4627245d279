/*
 * Serializable wrapper for a team list; an absent "teams" key decodes as an empty list.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TeamsResponse(
    val teams: List<Team> = emptyList()
)
