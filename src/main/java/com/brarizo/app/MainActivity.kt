/*
 * Hosts the app: on creation it builds one Graph, marked for debug when the installed app is
 * debuggable, and provides it to the Compose tree. As the Razorpay result listener, it passes each
 * checkout outcome to RazorpayBridge, which hands it to the waiting caller.
 */
package com.brarizo.app

import android.content.pm.ApplicationInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import com.brarizo.app.ui.AppRoot
import com.brarizo.core.di.Graph
import com.brarizo.core.di.LocalGraph
import com.razorpay.PaymentResultListener

/** The start: one Graph for the app, provided to the Compose tree through LocalGraph. */
class MainActivity : ComponentActivity(), PaymentResultListener {
    lateinit var graph: Graph
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        graph = Graph(applicationContext, applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        setContent {
            CompositionLocalProvider(LocalGraph provides graph) {
                MaterialTheme { AppRoot() }
            }
        }
    }

    /**
     * A null payment id is delivered as an empty string.
     */
    override fun onPaymentSuccess(paymentId: String?) = RazorpayBridge.deliver(true, paymentId.orEmpty())

    /**
     * A null error response becomes "Payment failed", and the numeric code is dropped.
     */
    override fun onPaymentError(code: Int, response: String?) =
        RazorpayBridge.deliver(false, response ?: "Payment failed")
}
