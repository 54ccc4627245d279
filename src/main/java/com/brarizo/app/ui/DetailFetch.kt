/*
 * Wraps the contest detail request as a suspend function value bound to one contest id, returning
 * its ApiResult unchanged.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.ContestDetailResponse
import com.brarizo.core.net.ApiResult

internal class DetailFetch(
    private val graph: Graph,
    private val contestId: String,
) : suspend () -> ApiResult<ContestDetailResponse> {
    override suspend fun invoke(): ApiResult<ContestDetailResponse> = graph.contests.detail(contestId)
}
