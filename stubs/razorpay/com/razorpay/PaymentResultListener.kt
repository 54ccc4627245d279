// Stand-in for the Razorpay checkout SDK's result callback (see Checkout.kt).
package com.razorpay

interface PaymentResultListener {
    fun onPaymentSuccess(paymentId: String?)
    fun onPaymentError(code: Int, response: String?)
}
