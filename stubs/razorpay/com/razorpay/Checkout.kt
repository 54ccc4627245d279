// Stand-in for the Razorpay checkout SDK (a billing service, not rebuilt here). It takes no
// payment: every checkout answers "cancelled", unless a test's own call sets answerPaidForTests.
// The ids it answered paid are kept in paidOrders, where the stub server checks a confirmation.
package com.razorpay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class Checkout {
    private var keyId = ""

    fun setKeyID(key: String) { keyId = key }

    /** Answers the activity, which must be a PaymentResultListener, on the main thread. */
    fun open(activity: Activity, options: JSONObject) {
        val listener = activity as PaymentResultListener
        val orderId = options.optString("order_id")
        val paymentId = if (answerPaidForTests) "pay_$orderId" else null
        paymentId?.let { paidOrders[it] = orderId }
        Handler(Looper.getMainLooper()).post {
            if (paymentId != null) listener.onPaymentSuccess(paymentId)
            else listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled")
        }
    }

    companion object {
        const val PAYMENT_CANCELED = 0

        /** Only tests set this; the app never does. */
        @JvmStatic
        var answerPaidForTests = false

        /** The order of each payment id this checkout answered paid. */
        @JvmStatic
        val paidOrders: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    }
}
