/*
 * Serializable order request holding a package tier; instructions may be omitted and default to
 * empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GigOrderRequest(
    val packageTier: String,
    val instructions: String = ""
)
