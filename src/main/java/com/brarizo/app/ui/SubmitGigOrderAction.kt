/*
 * Sends one of four note-carrying order actions chosen by kind, then reports the outcome and, on
 * success, closes the note dialog and bumps the reload counter.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

/// Submits a deliver / revision / cancel / review action with the entered note.
internal suspend fun submitGigOrderAction(
    kind: String,
    graph: Graph,
    orderId: String,
    toast: (String) -> Unit,
    note: MutableState<String>,
    score: MutableIntState,
    noteDialog: MutableState<String?>,
    reload: MutableIntState,
) {
    // The note is trimmed once and passed to whichever action runs; note itself is never cleared
    // here.
    val value = note.value.trim()
    // Any kind other than the three listed falls through to review, which alone also sends
    // score.intValue; for example, kind "rate" posts a review.
    val result = when (kind) {
        "deliver" -> graph.gigs.deliver(orderId, value)
        "revision" -> graph.gigs.revision(orderId, value)
        "cancel" -> graph.gigs.cancel(orderId, value)
        else -> graph.gigs.review(orderId, score.intValue, value)
    }
    // On Err the dialog stays open with the note intact, since only success sets noteDialog to
    // null.
    when (result) {
        is ApiResult.Ok -> { toast("Done"); noteDialog.value = null; reload.intValue += 1 }
        is ApiResult.Err -> toast(result.message)
    }
}
