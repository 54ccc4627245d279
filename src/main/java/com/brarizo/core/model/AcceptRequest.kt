/*
 * Serializable request body holding a list of MilestoneInput entries, which may be empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AcceptRequest(val milestones: List<MilestoneInput>)
