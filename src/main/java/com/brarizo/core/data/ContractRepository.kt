/*
 * Contract and milestone actions over the API, each call wrapped by safeApi. Deliveries and
 * disputes target a milestone id, while approvals and revision requests target a deliverable id.
 */
package com.brarizo.core.data

import com.brarizo.core.model.DeliverableRequest
import com.brarizo.core.model.DisputeRequest
import com.brarizo.core.model.FeedbackRequest
import com.brarizo.core.model.RatingRequest
import com.brarizo.core.net.ApiResult
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class ContractRepository(private val api: BrariZoApi) {
    suspend fun list() = safeApi { api.contracts() }
    suspend fun deliver(milestoneId: String, body: DeliverableRequest) = safeApi { api.deliver(milestoneId, body) }
    suspend fun approve(deliverableId: String) = safeApi { api.approve(deliverableId) }
    suspend fun requestRevision(deliverableId: String, body: FeedbackRequest) = safeApi { api.requestRevision(deliverableId, body) }
    suspend fun dispute(milestoneId: String, body: DisputeRequest) = safeApi { api.dispute(milestoneId, body) }
    /**
     * Both rating calls drop the response and give ApiResult<Unit>, so callers learn only success
     * or failure.
     */
    suspend fun rateFreelancer(milestoneId: String, body: RatingRequest): ApiResult<Unit> =
        safeApi { api.rateFreelancer(milestoneId, body); Unit }
    suspend fun rateClient(milestoneId: String, body: RatingRequest): ApiResult<Unit> =
        safeApi { api.rateClient(milestoneId, body); Unit }
}
