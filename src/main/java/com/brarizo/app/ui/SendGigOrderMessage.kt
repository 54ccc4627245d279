/*
 * Trims the drafted message, posts it on the order through the gigs service and reports the result
 * by toast.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

/// Sends a chat message on the order.
internal suspend fun sendGigOrderMessage(
    graph: Graph,
    orderId: String,
    msg: MutableState<String>,
    toast: (String) -> Unit,
    reload: MutableIntState,
) {
    // Only the sent body is trimmed; the draft in msg keeps its spacing until a success clears it.
    val body = msg.value.trim()
    // On failure the draft stays in msg, so the text can be sent again.
    when (val result = graph.gigs.message(orderId, body)) {
        is ApiResult.Ok -> { toast("Done"); msg.value = ""; reload.intValue += 1 }
        is ApiResult.Err -> toast(result.message)
    }
}
