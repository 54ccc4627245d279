/*
 * Wraps the award action as a plain no-argument callback, so a button's onClick can start a
 * suspending request.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.ContestEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AwardClick(
    private val scope: CoroutineScope,
    private val graph: Graph,
    private val contestId: String,
    private val entry: ContestEntry,
    private val toast: (String) -> Unit,
    private val reload: MutableIntState,
) : () -> Unit {
    /**
     * Each click launches a separate coroutine with a fresh AwardWinner, so the click itself
     * returns at once.
     */
    override fun invoke() { scope.launch { AwardWinner(graph = graph, contestId = contestId, entry = entry, toast = toast, reload = reload).run() } }
}
