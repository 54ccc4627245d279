/*
 * Publishes a new contest through the contests service, shows the outcome as a toast, and on
 * success updates the shared screen state.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

internal suspend fun createContest(
    graph: Graph,
    title: String,
    brief: String,
    prize: String,
    days: Int,
    toast: (String) -> Unit,
    done: () -> Unit,
    showCreate: MutableState<Boolean>,
    mine: MutableState<Boolean>,
    reload: MutableIntState,
) {
    when (val r = graph.contests.create(title, brief, prize, days)) {
        is ApiResult.Ok -> {
            toast("Contest published — prize escrowed")
            // On success the create dialog closes, the view switches to mine, and incrementing
            // reload (for example 3 to 4) changes its value.
            showCreate.value = false
            mine.value = true
            reload.intValue = reload.intValue + 1
        }
        is ApiResult.Err -> toast(r.message)
    }
    // done runs after both the success and error paths.
    done()
}
