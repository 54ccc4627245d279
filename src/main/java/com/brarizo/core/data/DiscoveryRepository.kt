/*
 * Fetches the talent list and open projects, each wrapped by safeApi.
 */
package com.brarizo.core.data

import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class DiscoveryRepository(private val api: BrariZoApi) {
    suspend fun talent() = safeApi { api.talent() }
    suspend fun projects() = safeApi { api.openProjects() }
}
