package com.brarizo.app

import androidx.activity.ComponentActivity
import com.brarizo.core.model.RazorpayOrder
import com.razorpay.Checkout
import org.json.JSONObject

/**
 * Opens the checkout for an order. The checkout answers the activity (a PaymentResultListener),
 * which hands the result back here: ok with the payment id, or not ok with a message.
 */
object RazorpayBridge {
    private var pending: ((Boolean, String) -> Unit)? = null

    fun launch(activity: ComponentActivity, order: RazorpayOrder, description: String, callback: (Boolean, String) -> Unit) {
        pending = callback
        val options = JSONObject()
            .put("name", "2Work")
            .put("description", description)
            .put("order_id", order.orderId)
            .put("amount", order.amount)
            .put("currency", order.currency)
        Checkout().apply { setKeyID(order.keyId) }.open(activity, options)
    }

    fun deliver(ok: Boolean, message: String) {
        pending?.invoke(ok, message)
        pending = null
    }
}
