/*
 * Requests the contest list, passing the current value of mine, and returns the ApiResult
 * unchanged.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.ContestsResponse
import com.brarizo.core.net.ApiResult

internal suspend fun loadContests(graph: Graph, mine: MutableState<Boolean>): ApiResult<ContestsResponse> = graph.contests.list(mine = mine.value)
