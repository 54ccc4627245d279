/*
 * Builds a ProjectRequest from the form state and sends it through graph.projects.create. It then
 * clears busy and reports the outcome by toast, and leaves the screen only on success.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.ProjectRequest
import com.brarizo.core.net.ApiResult

internal suspend fun postProject(
    graph: Graph,
    toast: (String) -> Unit,
    nav: Nav,
    title: MutableState<String>,
    description: MutableState<String>,
    skills: MutableState<String>,
    budget: MutableState<String>,
    type: MutableState<String>,
    level: MutableState<String>,
    sealedBid: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    val req = ProjectRequest(
        title = title.value,
        description = description.value,
        skills = skills.value.split(",").map { it.trim() }.filter(String::isNotEmpty),
        budget = budget.value,
        type = type.value,
        experienceLevel = level.value,
        sealed = sealedBid.value,
    )
    // busy is cleared in both branches, and on error the form fields are left untouched.
    when (val r = graph.projects.create(req)) {
        is ApiResult.Ok -> { busy.value = false; toast("Project posted"); nav.pop() }
        is ApiResult.Err -> { busy.value = false; toast(r.message) }
    }
}
