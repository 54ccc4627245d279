/*
 * Wraps a proposal list; a missing key decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ProposalsResponse(val proposals: List<Proposal> = emptyList())
