/*
 * Thin data access for a contract's work records: each method makes one BrariZoApi call inside
 * safeApi, so callers always get an ApiResult rather than a bare response.
 */
package com.brarizo.core.data

import com.brarizo.core.model.BillingResponse
import com.brarizo.core.model.WorkScreenshotRequest
import com.brarizo.core.model.WorkScreenshotsResponse
import com.brarizo.core.net.ApiResult
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class WorkDiaryRepository(private val api: BrariZoApi) {
    /**
     * Both arguments go into one WorkScreenshotRequest body, and the result carries no payload.
     */
    suspend fun upload(contractId: String, thumbnailData: String): ApiResult<Unit> =
        safeApi { api.uploadWorkScreenshot(WorkScreenshotRequest(contractId, thumbnailData)) }

    suspend fun screenshots(contractId: String): ApiResult<WorkScreenshotsResponse> =
        safeApi { api.contractScreenshots(contractId) }

    suspend fun billing(contractId: String): ApiResult<BillingResponse> =
        safeApi { api.contractBilling(contractId) }
}
