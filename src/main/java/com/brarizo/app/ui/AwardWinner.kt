/*
 * Sends the award request for one entry in one contest and reports the outcome through the toast
 * callback.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.ContestEntry
import com.brarizo.core.net.ApiResult

internal class AwardWinner(
    private val graph: Graph,
    private val contestId: String,
    private val entry: ContestEntry,
    private val toast: (String) -> Unit,
    private val reload: MutableIntState,
) {
    suspend fun run() {
        // On Ok, incrementing the shared reload counter notifies Compose readers of that state; on
        // Err the counter is left unchanged and only the server message is shown.
        when (val r = graph.contests.award(contestId, entry.id)) {
            is ApiResult.Ok -> { toast("Winner awarded — prize paid out"); reload.intValue++ }
            is ApiResult.Err -> toast(r.message)
        }
    }
}
