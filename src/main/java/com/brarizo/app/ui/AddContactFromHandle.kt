/*
 * Adds a contact by handle through the messages service. Success clears the entered handle and
 * bumps the reload counter, and failure only shows the error message.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

suspend fun addContactFromHandle(
    graph: Graph,
    contactHandle: String,
    toast: (String) -> Unit,
    handleState: MutableState<String>,
    reloadState: MutableIntState,
) {
    when (val r = graph.messages.addContact(contactHandle)) {
        is ApiResult.Ok -> {
            // The field is left as typed on error, so the handle can be corrected and sent again.
            handleState.value = ""
            toast("Contact added")
            // Bumping the counter makes the contacts list load again
            reloadState.intValue = reloadState.intValue + 1
        }
        is ApiResult.Err -> toast(r.message)
    }
}
