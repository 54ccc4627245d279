/*
 * Sends a freelancer rating with the given score and review for the action's milestone, and passes
 * the result, success or error, to done unchanged.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.RatingRequest
import com.brarizo.core.net.ApiResult

internal suspend fun rateFreelancer(
    graph: Graph,
    a: MsAction.RateFreelancer,
    score: Int,
    review: String,
    done: (r: ApiResult<Unit>) -> Unit,
) {
    done(graph.contracts.rateFreelancer(a.milestoneId, RatingRequest(score, review)))
}
