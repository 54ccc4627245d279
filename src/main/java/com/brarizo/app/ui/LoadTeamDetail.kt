/*
 * Fetches one team's detail through the graph's teams client and returns the ApiResult, success or
 * error, without handling it.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.TeamDetailResponse
import com.brarizo.core.net.ApiResult

// Loads the details of one team.
class LoadTeamDetail(private val graph: Graph, private val teamId: String) {

    suspend operator fun invoke(): ApiResult<TeamDetailResponse> = graph.teams.detail(teamId)
}
