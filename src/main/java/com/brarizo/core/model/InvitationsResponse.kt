/*
 * Wrapper for a list of invitations; a missing list decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class InvitationsResponse(val invitations: List<Invitation> = emptyList())
