/*
 * Lists, reads, creates, enters, awards and cancels contests by passing each call to the API
 * inside safeApi, so every method returns an ApiResult. The class holds no state of its own and
 * builds each request body here from plain arguments.
 */
package com.brarizo.core.data

import com.brarizo.core.model.AwardContestRequest
import com.brarizo.core.model.ContestDetailResponse
import com.brarizo.core.model.ContestEntryRequest
import com.brarizo.core.model.ContestsResponse
import com.brarizo.core.model.CreateContestRequest
import com.brarizo.core.net.ApiResult
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class ContestRepository(private val api: BrariZoApi) {

    /**
     * When mine is true the API gets "1" as its filter argument; otherwise it gets null.
     */
    suspend fun list(mine: Boolean = false): ApiResult<ContestsResponse> =
        safeApi { api.contests(if (mine) "1" else null) }

    suspend fun detail(id: String): ApiResult<ContestDetailResponse> = safeApi { api.contestDetail(id) }

    /**
     * The trailing Unit discards whatever the API call returns, so callers of create, enter, award
     * and cancel learn only success or failure.
     */
    suspend fun create(title: String, brief: String, prize: String, deadlineDays: Int): ApiResult<Unit> =
        safeApi { api.createContest(CreateContestRequest(title, brief, prize, deadlineDays)); Unit }

    suspend fun enter(id: String, title: String, description: String, url: String): ApiResult<Unit> =
        safeApi { api.enterContest(id, ContestEntryRequest(title, description, url)); Unit }

    suspend fun award(id: String, entryId: String): ApiResult<Unit> =
        safeApi { api.awardContest(id, AwardContestRequest(entryId)); Unit }

    suspend fun cancel(id: String): ApiResult<Unit> = safeApi { api.cancelContest(id); Unit }
}
