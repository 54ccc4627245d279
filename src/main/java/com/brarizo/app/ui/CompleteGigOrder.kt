/*
 * Asks the gigs service to complete an order and reports the outcome through the toast callback.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

/// Completes the order and releases payment.
internal suspend fun completeGigOrder(
    graph: Graph,
    orderId: String,
    toast: (String) -> Unit,
    reload: MutableIntState,
) {
    // Only an Ok result shows its own success text and increments reload by one; an Err shows
    // result.message and leaves reload as it was.
    when (val result = graph.gigs.complete(orderId)) {
        is ApiResult.Ok -> { toast("Payment released!"); reload.intValue += 1 }
        is ApiResult.Err -> toast(result.message)
    }
}
