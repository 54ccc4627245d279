/*
 * Fetches the signed-in user's skill certificates from the API, with safeApi turning the call's
 * outcome into an ApiResult.
 */
package com.brarizo.core.data

import com.brarizo.core.model.SkillCertificatesResponse
import com.brarizo.core.net.ApiResult
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class CertificateRepository(private val api: BrariZoApi) {
    /** The signed-in user's own skill certificates. */
    suspend fun mine(): ApiResult<SkillCertificatesResponse> = safeApi { api.myCertificates() }
}
