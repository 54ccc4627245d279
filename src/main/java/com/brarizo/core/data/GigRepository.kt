/*
 * Exposes the gig marketplace endpoints to callers as suspend functions returning ApiResult
 * values: browsing and managing gig listings, placing an order on a gig, then working that order
 * through accept, deliver, revision, complete, cancel, review and messaging. Gig-level calls take
 * a gig id, while order-level calls take the order id found in orders or orderDetail responses.
 */
package com.brarizo.core.data

import com.brarizo.core.model.GigCancelRequest
import com.brarizo.core.model.GigDeliverRequest
import com.brarizo.core.model.GigDetailResponse
import com.brarizo.core.model.GigMessageRequest
import com.brarizo.core.model.GigOrderDetailResponse
import com.brarizo.core.model.GigOrderRequest
import com.brarizo.core.model.GigOrdersResponse
import com.brarizo.core.model.GigReviewRequest
import com.brarizo.core.model.GigRevisionRequest
import com.brarizo.core.model.GigUpsertRequest
import com.brarizo.core.model.GigsResponse
import com.brarizo.core.net.ApiResult
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

/**
 * Every method forwards exactly one BrariZoApi call inside safeApi and returns its ApiResult; the
 * repository keeps no state or cache besides api.
 */
class GigRepository(private val api: BrariZoApi) {

    // Blank filters are sent as null so the server ignores them
    suspend fun browse(q: String? = null, category: String? = null): ApiResult<GigsResponse> =
        safeApi { api.gigs(q?.takeIf { it.isNotBlank() }, category?.takeIf { it.isNotBlank() }) }

    suspend fun mine(): ApiResult<GigsResponse> = safeApi { api.myGigs() }
    suspend fun detail(id: String): ApiResult<GigDetailResponse> = safeApi { api.gigDetail(id) }
    /**
     * Create and update share GigUpsertRequest, and both return Unit, so a caller must reload
     * through detail or mine to see the saved gig.
     */
    suspend fun create(body: GigUpsertRequest): ApiResult<Unit> = safeApi { api.createGig(body) }
    suspend fun update(id: String, body: GigUpsertRequest): ApiResult<Unit> = safeApi { api.updateGig(id, body) }
    suspend fun delete(id: String): ApiResult<Unit> = safeApi { api.deleteGig(id) }

    /**
     * Takes the gig id rather than an order id and yields no order data, so the new order is only
     * reachable afterwards through orders.
     */
    suspend fun order(gigId: String, tier: String, instructions: String): ApiResult<Unit> =
        safeApi { api.orderGig(gigId, GigOrderRequest(tier, instructions)) }

    /**
     * Unlike browse, role is passed through unchanged, so an empty string is sent as it is rather
     * than dropped.
     */
    suspend fun orders(role: String? = null): ApiResult<GigOrdersResponse> = safeApi { api.gigOrders(role) }
    suspend fun orderDetail(id: String): ApiResult<GigOrderDetailResponse> = safeApi { api.gigOrderDetail(id) }
    suspend fun accept(id: String): ApiResult<Unit> = safeApi { api.acceptGigOrder(id) }
    /**
     * The note is wrapped into the request body without any check, so an empty note is sent as
     * given.
     */
    suspend fun deliver(id: String, note: String): ApiResult<Unit> = safeApi { api.deliverGigOrder(id, GigDeliverRequest(note)) }
    suspend fun complete(id: String): ApiResult<Unit> = safeApi { api.completeGigOrder(id) }
    suspend fun revision(id: String, note: String): ApiResult<Unit> = safeApi { api.requestGigRevision(id, GigRevisionRequest(note)) }
    suspend fun cancel(id: String, reason: String): ApiResult<Unit> = safeApi { api.cancelGigOrder(id, GigCancelRequest(reason)) }
    /**
     * Score and text go into GigReviewRequest as given, with no range check on score at this
     * level.
     */
    suspend fun review(id: String, score: Int, review: String): ApiResult<Unit> =
        safeApi { api.reviewGigOrder(id, GigReviewRequest(score, review)) }

    suspend fun message(id: String, body: String): ApiResult<Unit> =
        safeApi { api.sendGigOrderMessage(id, GigMessageRequest(body)) }
}
