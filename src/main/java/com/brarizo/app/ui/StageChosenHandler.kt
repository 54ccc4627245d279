/*
 * A callback that takes a stage name, asks the projects service to move one proposal to that
 * stage, and then shows the outcome as a toast.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.Proposal
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.prettyStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Moves the proposal to the chosen stage, then bumps the reload counter. */
internal class StageChosenHandler(
    private val scope: CoroutineScope,
    private val graph: Graph,
    private val p: Proposal,
    private val toast: (String) -> Unit,
    private val reload: MutableState<Int>,
) : (String) -> Unit {
    override fun invoke(st: String) {
        scope.launch {
            // On success the reload counter is incremented so that readers of that state see a new
            // value; on error nothing is reloaded.
            when (val r = graph.projects.setStage(p.id, st)) {
                is ApiResult.Ok -> { toast("Moved to ${prettyStatus(st)}"); reload.value++ }
                is ApiResult.Err -> toast(r.message)
            }
        }
    }
}
