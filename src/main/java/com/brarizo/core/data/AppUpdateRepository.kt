/*
 * Asks the server for app version data, wrapped by safeApi.
 */
package com.brarizo.core.data

import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class AppUpdateRepository(private val api: BrariZoApi) {
    suspend fun check() = safeApi { api.appVersion() }
}
