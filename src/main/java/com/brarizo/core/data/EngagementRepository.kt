package com.brarizo.core.data

import com.brarizo.core.model.NotificationReadRequest
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class EngagementRepository(private val api: BrariZoApi) {
    suspend fun notifications() = safeApi { api.notifications() }
    /** Marks one notification read, or all of them when [id] is null. */
    suspend fun markRead(id: String? = null) = safeApi { api.markRead(NotificationReadRequest(id)) }
    suspend fun invitations() = safeApi { api.invitations() }
    suspend fun affiliate() = safeApi { api.affiliate() }
}
