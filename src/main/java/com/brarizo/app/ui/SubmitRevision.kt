/*
 * Sends the feedback text as a revision request for one deliverable, then runs onDone on success
 * or shows the error message as a toast.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState

import com.brarizo.core.di.Graph
import com.brarizo.core.model.FeedbackRequest
import com.brarizo.core.net.ApiResult

internal suspend fun submitRevision(
    graph: Graph,
    deliverableId: String,
    feedback: MutableState<String>,
    onDone: () -> Unit,
    toast: (String) -> Unit,
) {
    val result = graph.contracts.requestRevision(deliverableId, FeedbackRequest(feedback.value))
    // A result that is neither Ok nor Err triggers neither callback.
    if (result is ApiResult.Ok) onDone()
    else if (result is ApiResult.Err) toast(result.message)
}
