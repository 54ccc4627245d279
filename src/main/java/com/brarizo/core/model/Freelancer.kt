/*
 * Talent listing entry; handle and headline may be null, and the full name comes from the
 * full_name key.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Freelancer(
    val id: String,
    @SerialName("full_name") val fullName: String = "",
    val handle: String? = null,
    val headline: String? = null,
    val skills: List<String> = emptyList(),
)
