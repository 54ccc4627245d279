/*
 * Sends a client rating with the given score and review for the action's milestone, and passes the
 * result to done unchanged.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.RatingRequest
import com.brarizo.core.net.ApiResult

internal suspend fun rateClient(
    graph: Graph,
    a: MsAction.RateClient,
    score: Int,
    review: String,
    done: (r: ApiResult<Unit>) -> Unit,
) {
    done(graph.contracts.rateClient(a.milestoneId, RatingRequest(score, review)))
}
