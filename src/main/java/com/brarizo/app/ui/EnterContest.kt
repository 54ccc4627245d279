/*
 * Submits an entry to one contest, shows the outcome as a toast, and on success closes the entry
 * dialog and increments reload.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

internal suspend fun enterContest(
    graph: Graph,
    contestId: String,
    title: String,
    desc: String,
    url: String,
    toast: (String) -> Unit,
    done: () -> Unit,
    showEnter: MutableState<Boolean>,
    reload: MutableIntState,
) {
    when (val r = graph.contests.enter(contestId, title, desc, url)) {
        is ApiResult.Ok -> { toast("Entry submitted — good luck!"); showEnter.value = false; reload.intValue = reload.intValue + 1 }
        is ApiResult.Err -> toast(r.message)
    }
    // Called after both the success and error paths.
    done()
}
