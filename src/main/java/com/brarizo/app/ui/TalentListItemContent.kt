/*
 * Renders one talent row of a lazy list by its index as a card with invite and message actions.
 * Invite stores the chosen talent's handle in the shared inviteHandle state. Message launches a
 * contact-save request in the given coroutine scope and reports success or the error text through
 * toast.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.brarizo.core.di.Graph
import com.brarizo.core.model.Freelancer
import com.brarizo.core.model.User
import com.brarizo.core.net.ApiResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TalentListItemContent(
    private val items: List<Any>,
    private val user: User,
    private val coroutineScope: CoroutineScope,
    private val graph: Graph,
    private val toast: (String) -> Unit,
    private val inviteHandle: MutableState<String?>,
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry must be a Freelancer, or this cast throws.
        val freelancer = items[index] as Freelancer
        val client = user.isClient
        // Invite is offered only to client users, and only when the talent has a handle.
        val canInvite = client && freelancer.handle != null
        val onInvite = remember(freelancer) { {
            // Record which talent the client chose to invite.
            inviteHandle.value = freelancer.handle
        } }
        val hasHandle = freelancer.handle != null
        // The remembered lambda is reused across recompositions until the scope, graph, talent or
        // toast changes.
        val onMessage = remember(coroutineScope, graph, freelancer, toast) { {
            // Save the talent as a contact and report the outcome with a toast.
            coroutineScope.launch {
                when (val result = graph.messages.addContact(freelancer.handle)) {
                    is ApiResult.Ok -> toast("Saved to your contacts")
                    is ApiResult.Err -> toast(result.message)
                }
            }
        } }
        FreelancerCard(freelancer, canInvite, onInvite, hasHandle, onMessage)
    }
}
