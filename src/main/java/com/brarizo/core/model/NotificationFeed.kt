/*
 * Serializable notification list and unread count, defaulting to empty and zero.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationFeed(
    val notifications: List<Notification> = emptyList(),
    val unread: Int = 0,
)
