/*
 * Asks the gigs service to accept an order and reports the outcome through the toast callback.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

/// Accepts the order.
internal suspend fun acceptGigOrder(
    graph: Graph,
    orderId: String,
    toast: (String) -> Unit,
    reload: MutableIntState,
) {
    // On error, the reload counter stays unchanged and the server's message is shown instead of
    // the fixed text.
    when (val result = graph.gigs.accept(orderId)) {
        is ApiResult.Ok -> { toast("Done"); reload.intValue += 1 }
        is ApiResult.Err -> toast(result.message)
    }
}
