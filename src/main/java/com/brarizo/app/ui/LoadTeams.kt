/*
 * Fetches the teams through the graph and hands back the success-or-error result unchanged.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.TeamsResponse
import com.brarizo.core.net.ApiResult

internal suspend fun loadTeams(graph: Graph): ApiResult<TeamsResponse> {
    return graph.teams.teams()
}
