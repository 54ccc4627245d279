/*
 * Serializable payload holding one required email field with no default.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class InviteToTeamRequest(
    val email: String,
)
