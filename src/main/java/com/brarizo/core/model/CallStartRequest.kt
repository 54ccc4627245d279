/*
 * Serializes one contactId; lacking a default, it must be present when decoded.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CallStartRequest(
    val contactId: String,
)
