/*
 * Body for ProfileRepository.update; only the full name is required, and the other fields default
 * to empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileUpdateRequest(
    val fullName: String,
    val headline: String = "",
    val handle: String = "",
    val skills: List<String> = emptyList(),
)
