/*
 * Wraps a serializable gig list; a missing gigs field decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GigsResponse(val gigs: List<Gig> = emptyList())
