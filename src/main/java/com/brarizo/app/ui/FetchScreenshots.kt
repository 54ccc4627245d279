/*
 * Fetches a contract's screenshots from the graph's work diary, returning its ApiResult unchanged.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.WorkScreenshotsResponse
import com.brarizo.core.net.ApiResult

internal suspend fun fetchScreenshots(graph: Graph, contractId: String): ApiResult<WorkScreenshotsResponse> =
    graph.workDiary.screenshots(contractId)
