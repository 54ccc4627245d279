/*
 * Profile update and identity verification; both give only the user from the response, the value
 * SessionManager.update accepts.
 */
package com.brarizo.core.data

import com.brarizo.core.model.ProfileUpdateRequest
import com.brarizo.core.model.VerificationRequest
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class ProfileRepository(private val api: BrariZoApi) {
    suspend fun update(body: ProfileUpdateRequest) = safeApi { api.updateProfile(body).user }
    suspend fun verify(body: VerificationRequest) = safeApi { api.verifyIdentity(body).user }
}
