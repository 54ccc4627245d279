/*
 * Wraps BrariZoApi's call endpoints in safeApi so each returns an ApiResult. A call can be started
 * for a contact or polled for as incoming, then accepted, declined, ended or checked by its id.
 */
package com.brarizo.core.data

import com.brarizo.core.model.CallAcceptResponse
import com.brarizo.core.model.CallStartRequest
import com.brarizo.core.model.CallStartResponse
import com.brarizo.core.model.IncomingCallResponse
import com.brarizo.core.net.ApiResult
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class CallRepository(private val api: BrariZoApi) {
    suspend fun start(contactId: String): ApiResult<CallStartResponse> =
        safeApi { api.startCall(CallStartRequest(contactId)) }

    suspend fun incoming(): ApiResult<IncomingCallResponse> = safeApi { api.incomingCall() }
    suspend fun accept(id: String): ApiResult<CallAcceptResponse> = safeApi { api.acceptCall(id) }
    suspend fun decline(id: String): ApiResult<Unit> = safeApi { api.declineCall(id) }
    suspend fun end(id: String): ApiResult<Unit> = safeApi { api.endCall(id) }
    /**
     * Only the status field of the response is read, inside the safeApi block, so callers receive
     * that string rather than the whole response object.
     */
    suspend fun status(id: String): ApiResult<String> = safeApi { api.callStatus(id).status }
}
