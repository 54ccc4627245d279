/*
 * Serializable profile media entry whose sortOrder maps to the JSON key sort_order; missing keys
 * take their defaults.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileMedia(
    val id: String = "",
    val kind: String = "",
    val caption: String = "",
    @SerialName("sort_order") val sortOrder: Int = 0,
)
