/*
 * Body sent by WalletRepository.confirm; the payment id defaults to an empty string.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmPaymentRequest(val reference: String, val paymentId: String = "")
