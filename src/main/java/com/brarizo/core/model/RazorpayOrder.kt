/*
 * Serializable order details where every field has a default, with currency falling back to INR.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class RazorpayOrder(
    val keyId: String       = "",
    val orderId: String     = "",
    val amount: Long        = 0L,
    val currency: String    = "INR",
    val reference: String   = "",
)
