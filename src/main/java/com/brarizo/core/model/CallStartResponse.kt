/*
 * Holds call session details; any missing field decodes as an empty string.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CallStartResponse(
    val sessionId: String = "",
    val room: String = "",
    val url: String = "",
    val token: String = "",
    val calleeName: String = "",
)
