/*
 * Requests a settlement of the given amount from the wallet service and reports the result through
 * the done, toast, dialog and reload callbacks.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

class SettlementAction(private val graph: Graph, private val amount: String, private val done: () -> Unit, private val toast: (String) -> Unit, private val dialog: MutableState<WalletDialog?>, private val reload: MutableIntState) {
    suspend fun run() {
        // Ok closes the dialog and increments reload, while Err leaves the dialog as it is and
        // toasts r.message.
        when (val r = graph.wallet.requestSettlement(amount)) {
            is ApiResult.Ok -> { done(); dialog.value = null; reload.intValue++; toast("Settlement requested") }
            is ApiResult.Err -> { done(); toast(r.message) }
        }
    }
}
