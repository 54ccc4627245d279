/*
 * Serializable request carrying a team name, with the description defaulting to empty when
 * omitted.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateTeamRequest(
    val name: String,
    val description: String = ""
)
