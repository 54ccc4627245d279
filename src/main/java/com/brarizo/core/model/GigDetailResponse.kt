/*
 * Serializable wrapper that nests one Gig under a gig key, which requires Gig to be serializable.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GigDetailResponse(
    val gig: Gig,
)
