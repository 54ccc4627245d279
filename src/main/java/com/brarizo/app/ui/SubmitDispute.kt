/*
 * Files a dispute on a milestone from the reason and evidence states. Success calls onDone, and an
 * error's message goes to toast.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.DisputeRequest
import com.brarizo.core.net.ApiResult

internal suspend fun submitDispute(
    graph: Graph,
    milestoneId: String,
    onDone: () -> Unit,
    toast: (String) -> Unit,
    reason: MutableState<String>,
    evidence: MutableState<String>,
) {
    // Both state values are read once, when the request is built.
    when (val r = graph.contracts.dispute(milestoneId, DisputeRequest(reason.value, evidence.value))) {
        is ApiResult.Ok -> { onDone() }
        is ApiResult.Err -> toast(r.message)
    }
}
