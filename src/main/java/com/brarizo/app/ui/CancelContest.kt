/*
 * Cancels a contest and, once the server confirms, tells the user and leaves the current screen.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

internal class CancelContest(
    private val graph: Graph,
    private val contestId: String,
    private val toast: (String) -> Unit,
    private val nav: Nav,
) {
    suspend fun run() {
        when (val r = graph.contests.cancel(contestId)) {
            is ApiResult.Ok -> {
                toast("Contest cancelled — prize refunded")
                // Popping only inside the Ok branch keeps the user on this screen when
                // cancellation fails.
                nav.pop()
            }

            is ApiResult.Err -> toast(r.message)
        }
    }
}
