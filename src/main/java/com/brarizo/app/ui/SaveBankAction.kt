/*
 * Saves a bank account request through the wallet service and reports the outcome to the UI. run()
 * calls done on both outcomes, then either closes the dialog, bumps reload and shows a
 * pending-approval toast, or shows the error.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.BankAccountRequest
import com.brarizo.core.net.ApiResult

class SaveBankAction(private val graph: Graph, private val body: BankAccountRequest, private val done: () -> Unit, private val toast: (String) -> Unit, private val dialog: MutableState<WalletDialog?>, private val reload: MutableIntState) {
    suspend fun run() {
        // On Err the dialog value is left unchanged, and only done and the error toast run.
        when (val r = graph.wallet.saveBank(body)) {
            is ApiResult.Ok -> { done(); dialog.value = null; reload.intValue++; toast("Bank saved — pending approval") }
            is ApiResult.Err -> { done(); toast(r.message) }
        }
    }
}
