/*
 * Request body carrying the new role for a team member.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateMemberRoleRequest(val role: String)
