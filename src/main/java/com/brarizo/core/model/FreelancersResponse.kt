/*
 * Wrapper for a list of freelancers; a missing list decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FreelancersResponse(val freelancers: List<Freelancer> = emptyList())
