/*
 * A no-argument callback that opens the conversation for one proposal and navigates to that
 * conversation's thread screen; on failure it only shows the error text as a toast.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.Conversation
import com.brarizo.core.model.Project
import com.brarizo.core.model.Proposal
import com.brarizo.core.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Opens the conversation for this proposal, then pushes its thread screen. */
internal class OpenThreadHandler(
    private val scope: CoroutineScope,
    private val graph: Graph,
    private val p: Proposal,
    private val nav: Nav,
    private val project: Project,
    private val toast: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Returns at once, because the request and the navigation run later in the given scope, so
        // cancelling that scope drops both.
        scope.launch {
            when (val r = graph.messages.openConversation(p.id)) {
                is ApiResult.Ok -> nav.push(Screen.Thread(
                    Conversation(
                        id = r.data, projectTitle = project.title,
                        otherName = p.freelancerName,
                    ),
                ))
                is ApiResult.Err -> toast(r.message)
            }
        }
    }
}
