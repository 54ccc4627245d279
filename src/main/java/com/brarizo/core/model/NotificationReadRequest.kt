/*
 * Serializable read request whose optional id defaults to null when omitted.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationReadRequest(
    val id: String? = null,
)
