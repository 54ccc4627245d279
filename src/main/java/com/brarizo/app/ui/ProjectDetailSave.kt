/*
 * Toggles a project's saved state by unsaving it if it is currently saved and saving it otherwise,
 * then reports the result by toast.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.Project
import com.brarizo.core.net.ApiResult

internal suspend fun toggleSaved(
    graph: Graph,
    project: Project,
    toast: (String) -> Unit,
    saved: MutableState<Boolean>,
) {
    val res = if (saved.value) graph.projects.unsave(project.id) else graph.projects.save(project.id)
    when (res) {
        is ApiResult.Ok -> {
            // Uses the flag the server returns rather than a local flip; on error, saved stays
            // unchanged.
            saved.value = res.data.saved
            toast(if (saved.value) "Saved" else "Removed")
        }
        is ApiResult.Err -> toast(res.message)
    }
}
