/*
 * Starts a wallet top-up for the given amount. If the response carries Razorpay data, it hands
 * payment to RazorpayBridge. Otherwise it treats the top-up as finished and refreshes the UI at
 * once.
 */
package com.brarizo.app.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brarizo.app.RazorpayBridge
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TopupAction(private val graph: Graph, private val amount: String, private val done: () -> Unit, private val context: Context, private val toast: (String) -> Unit, private val dialog: MutableState<WalletDialog?>, private val scope: CoroutineScope, private val reload: MutableIntState) {
    suspend fun run() {
        val r = graph.wallet.topup(amount)
        when (r) {
            is ApiResult.Ok -> {
                // done runs before branching, so it fires before any checkout is started.
                done()
                val rp = r.data.razorpay
                if (rp != null) {
                    dialog.value = null
                    // The cast requires context to be a ComponentActivity, and any other Context
                    // throws ClassCastException here.
                    val act = context as ComponentActivity
                    // The callback starts a coroutine in scope for handlePaymentResult. reload is
                    // passed along rather than incremented here, because the payment outcome is
                    // not known yet.
                    RazorpayBridge.launch(act, rp, "Wallet top-up") { ok, msg ->
                        scope.launch { handlePaymentResult(ok, msg, graph, rp, toast, reload) }
                    }
                } else {
                    dialog.value = null; reload.intValue++; toast("Wallet updated")
                }
            }
            is ApiResult.Err -> { done(); toast(r.message) }
        }
    }
}
