/*
 * Wallet, payment, invoice, bank and settlement calls, each wrapped by safeApi; amounts go to the
 * server as text and are not parsed here.
 */
package com.brarizo.core.data

import com.brarizo.core.model.BankAccountRequest
import com.brarizo.core.model.ConfirmPaymentRequest
import com.brarizo.core.model.SettlementRequest
import com.brarizo.core.model.TopupRequest
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class WalletRepository(private val api: BrariZoApi) {
    suspend fun wallet() = safeApi { api.wallet() }
    /** Creates a checkout order for the amount (rupees); the order comes back in `razorpay`. */
    suspend fun topup(amount: String) = safeApi { api.topup(TopupRequest(amount)) }
    /**
     * Sends the order reference together with the payment id; ConfirmPaymentRequest lets the id
     * default to empty.
     */
    suspend fun confirm(reference: String, paymentId: String) = safeApi { api.confirmPayment(ConfirmPaymentRequest(reference, paymentId)) }
    suspend fun invoices() = safeApi { api.invoices() }
    suspend fun bankAccount() = safeApi { api.bankAccount() }
    suspend fun saveBank(body: BankAccountRequest) = safeApi { api.saveBank(body) }
    suspend fun settlements() = safeApi { api.settlements() }
    /**
     * The amount string is wrapped unchanged in SettlementRequest.
     */
    suspend fun requestSettlement(amount: String) = safeApi { api.requestSettlement(SettlementRequest(amount)) }
}
