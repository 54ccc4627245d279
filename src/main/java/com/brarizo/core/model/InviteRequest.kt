/*
 * Serializable payload of a handle and a message that defaults to empty when absent from the
 * input.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class InviteRequest(
    val handle: String,
    val message: String = "",
)
