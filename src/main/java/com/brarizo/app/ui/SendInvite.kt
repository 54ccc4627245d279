/*
 * Invites a user by username to a project with the typed message and toasts the outcome; onSent
 * runs only after a successful response.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.InviteRequest
import com.brarizo.core.model.Project
import com.brarizo.core.net.ApiResult

internal suspend fun sendInvite(
    graph: Graph,
    project: Project,
    username: String,
    toast: (String) -> Unit,
    onSent: () -> Unit,
    message: MutableState<String>,
) {
    // message is read once, when the request is built.
    when (val r = graph.projects.invite(project.id, InviteRequest(username, message.value))) {
        is ApiResult.Ok -> { toast("Invitation sent"); onSent() }
        is ApiResult.Err -> toast(r.message)
    }
}
