/*
 * Submits a deliverable for a milestone built from the summary and URL states. Success calls
 * onDone, and an error's message goes to toast.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.DeliverableRequest
import com.brarizo.core.net.ApiResult

internal suspend fun submitDeliverable(
    graph: Graph,
    milestoneId: String,
    onDone: () -> Unit,
    toast: (String) -> Unit,
    summary: MutableState<String>,
    url: MutableState<String>,
) {
    // Both state values are read once, when the request is built.
    val r = graph.contracts.deliver(milestoneId, DeliverableRequest(summary.value, url.value))
    when (r) {
        is ApiResult.Ok -> { onDone() }
        is ApiResult.Err -> toast(r.message)
    }
}
