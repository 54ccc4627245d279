package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.RazorpayOrder
import com.brarizo.core.net.ApiResult

/** On a paid checkout the server confirms the order's payment, then the wallet reloads; otherwise the message shows. */
internal suspend fun handlePaymentResult(
    ok: Boolean,
    msg: String,
    graph: Graph,
    order: RazorpayOrder,
    toast: (String) -> Unit,
    reload: MutableIntState,
) {
    if (!ok) {
        toast(msg)
        return
    }
    when (val r = graph.wallet.confirm(order.reference, msg)) {
        is ApiResult.Ok -> { toast("Payment received"); reload.intValue++ }
        is ApiResult.Err -> toast(r.message)
    }
}
