/*
 * Fetches the available assessments from the graph's assessment service and returns its ApiResult
 * unchanged.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.AssessmentsResponse
import com.brarizo.core.net.ApiResult

suspend fun loadAvailableAssessments(graph: Graph): ApiResult<AssessmentsResponse> = graph.assessments.available()
