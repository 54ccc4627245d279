/*
 * Invites one email to a team and reports the result through toast. On success it writes
 * showInvite and reload, which are shared MutableState values that Compose readers observe.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

class InviteMember(

    private val graph: Graph,

    private val teamId: String,

    private val email: String,

    private val toast: (String) -> Unit,

    private val showInvite: MutableState<Boolean>,

    private val reload: MutableState<Int>,
) {

    /**
     * On Err, only the message is shown, and the dialog flag and reload counter keep their values.
     */
    suspend operator fun invoke() {
        // Sends the invitation; on success closes the dialog and bumps the reload counter.
        val r = graph.teams.invite(teamId, email); when (r) {
                is ApiResult.Ok -> { toast("Invitation sent"); showInvite.value = false; reload.value = reload.value + 1 }
                is ApiResult.Err -> toast(r.message)
            }

    }
}
