package com.brarizo.app.ui

import androidx.compose.runtime.MutableState

import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

// Creates the team, then closes the dialog and triggers a reload on success.
internal suspend fun createTeam(
    graph: Graph,
    name: String,
    desc: String,
    toast: (String) -> Unit,
    showCreate: MutableState<Boolean>,
    reload: MutableState<Int>,
) {
    val result = graph.teams.create(name, desc)
    // On Err the dialog stays open, so the user can retry.
    when (result) {
        is ApiResult.Ok -> {
            toast("Team created")
            showCreate.value = false
            // Each success writes a new value, so repeated creations each request a reload.
            reload.value = reload.value + 1
        }

        is ApiResult.Err -> toast(result.message)
    }
}
