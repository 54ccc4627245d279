/*
 * Removes one contact through the messages service. Success shows a toast and increments the
 * reload counter as adding a contact does, and an error result does nothing.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.Contact
import com.brarizo.core.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoveContactAction(
    private val scope: CoroutineScope,
    private val graph: Graph,
    private val contact: Contact,
    private val toast: (String) -> Unit,
    private val reloadState: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once, and the removal and its toast happen later in the launched
        // coroutine.
        scope.launch {
            when (graph.messages.removeContact(contact.contactId)) {
                is ApiResult.Ok -> {
                    toast("Removed")
                    reloadState.intValue = reloadState.intValue + 1
                }
                is ApiResult.Err -> Unit
            }
        }
    }
}
