/*
 * Incoming call decoded from JSON; absent keys decode as empty strings, and caller_name fills
 * callerName.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IncomingCall(
    val id: String = "",
    val room: String = "",
    @SerialName("caller_name") val callerName: String = "",
)
