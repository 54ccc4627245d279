/*
 * Holds one call status; an absent field decodes as an empty string.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CallStatusResponse(
    val status: String = "",
)
