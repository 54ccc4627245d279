/*
 * Decodes a saved flag with its project id; an absent saved field reads as false.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SavedResponse(
    val saved: Boolean = false,
    val projectId: String = "",
)
