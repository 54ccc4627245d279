/*
 * Picks the contract at the given index and renders it with ContractCard, wiring its callbacks to
 * the shared navigation, network and UI state. Opening details goes through nav. Opening a link
 * and approving a deliverable go through graph, with errors reported through toast and
 * reloadState. Any other card action is only written into actionState.
 */
package com.brarizo.app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.brarizo.core.di.Graph
import com.brarizo.core.model.Contract
import com.brarizo.core.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders one contract row. The work-diary and link handlers are remembered, while onApprove and
 * onAction get new lambdas on every recomposition.
 */
@Composable
internal fun ContractListItem(
    itemScope: LazyItemScope,
    index: Int,
    items: List<Contract>,
    user: User,
    nav: Nav,
    scope: CoroutineScope,
    graph: Graph,
    context: Context,
    toast: (String) -> Unit,
    reloadState: MutableIntState,
    actionState: MutableState<MsAction?>,
) {
    // Throws if index is outside items.
    val c = items[index]
    // The detail handler is rebuilt only when nav or this contract changes. Approval launches in
    // the shared scope, so the network call is not tied to the click itself.
    ContractCard(
        user = user,
        contract = c,
        onOpenDetail = remember(nav, c) { contractOpenHandler(nav, c) },
        onOpenLink = remember(scope, graph, context, toast) { deliverableLinkHandler(scope, graph, context, toast, reloadState) },
        onApprove = { deliverableId -> scope.launch { approveDeliverable(graph, deliverableId, toast, reloadState) } },
        onAction = { action -> actionState.value = action },
    )
}
