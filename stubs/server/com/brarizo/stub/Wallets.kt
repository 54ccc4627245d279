// Stub backend (see StubServer.kt): wallet. Balances and transactions are the ledger's (Core.kt);
// a top-up is a checkout order that credits only when its reference is confirmed, once, with a
// payment id that the checkout answered paid for that order.
package com.brarizo.stub

import com.brarizo.core.model.BankAccount
import com.brarizo.core.model.BankAccountRequest
import com.brarizo.core.model.BankAccountResponse
import com.brarizo.core.model.ConfirmPaymentRequest
import com.brarizo.core.model.Invoice
import com.brarizo.core.model.InvoicesResponse
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.RazorpayOrder
import com.brarizo.core.model.Settlement
import com.brarizo.core.model.SettlementRequest
import com.brarizo.core.model.SettlementsResponse
import com.brarizo.core.model.SubscribeResponse
import com.brarizo.core.model.TopupRequest
import com.brarizo.core.model.WalletFlowStats
import com.brarizo.core.model.WalletResponse
import com.brarizo.core.model.WalletSummary
import com.razorpay.Checkout

class PendingOrder(val accountId: String, val amount: Long)

/** Checkout orders awaiting confirmation, by reference. */
val StubServer.pendingOrders: MutableMap<String, PendingOrder> by lazyState { mutableMapOf() }
val StubServer.invoices: MutableMap<String, MutableList<Invoice>> by lazyState { mutableMapOf() }
val StubServer.bankAccounts: MutableMap<String, BankAccount> by lazyState { mutableMapOf() }
val StubServer.settlements: MutableMap<String, MutableList<Settlement>> by lazyState { mutableMapOf() }

fun StubServer.walletRoutes() {
    route("GET", "wallet") {
        val a = user()
        val txns = transactions[a.id].orEmpty()
        val stats = WalletFlowStats(
            totalEarnedPaise = txns.filter { it.amountPaise > 0 && it.kind != "topup" && it.kind != "refund" }.sumOf { it.amountPaise },
            totalCommissionPaise = -txns.filter { it.kind == "commission" }.sumOf { it.amountPaise },
            totalSettledPaise = -txns.filter { it.kind == "settlement" }.sumOf { it.amountPaise },
        )
        reply(WalletResponse(WalletSummary(a.balance), stats, txns))
    }
    route("POST", "wallet/topup") {
        val a = kycUser()
        val amount = paise(read<TopupRequest>().amount)
        val ref = nextId("ref")
        pendingOrders[ref] = PendingOrder(a.id, amount)
        reply(SubscribeResponse(pending = true, razorpay = RazorpayOrder("rzp_stub", "order_$ref", amount, "INR", ref)))
    }
    route("POST", "wallet/confirm") {
        val a = kycUser()
        val r = read<ConfirmPaymentRequest>()
        if (r.paymentId.isBlank()) throw Fail(400, "Missing payment id")
        val order = pendingOrders[r.reference]?.takeIf { it.accountId == a.id } ?: throw Fail(404, "No pending payment for this reference")
        if (Checkout.paidOrders[r.paymentId] != "order_${r.reference}") throw Fail(402, "This payment was not received")
        pendingOrders.remove(r.reference)
        ledger(a, order.amount, "topup", "Wallet top-up")
        val id = nextId("inv")
        invoices.getOrPut(a.id) { mutableListOf() }.add(0, Invoice(id, "INV-" + id.drop(3).padStart(5, '0'), "topup", "Wallet top-up",
            order.amount, gstPaise = order.amount * 1800 / 11800, createdAt = now()))
        reply(MessageResponse("Payment confirmed"))
    }
    route("GET", "wallet/invoices") { reply(InvoicesResponse(invoices[user().id].orEmpty())) }
    route("GET", "wallet/bank") { reply(BankAccountResponse(bankAccounts[user().id])) }
    route("POST", "wallet/bank") {
        val a = kycUser()
        val r = read<BankAccountRequest>()
        val number = r.accountNumber.filter { !it.isWhitespace() }
        if (r.accountHolder.isBlank()) throw Fail(400, "Enter the account holder's name")
        if (!number.matches(Regex("\\d{6,18}"))) throw Fail(400, "Enter a valid account number")
        if (!r.ifsc.trim().uppercase().matches(Regex("[A-Z]{4}0[A-Z0-9]{6}"))) throw Fail(400, "Enter a valid IFSC code")
        bankAccounts[a.id] = BankAccount(r.accountHolder.trim(), number.takeLast(4), r.ifsc.trim().uppercase(), r.bankName.trim())
        reply(MessageResponse("Bank account saved"))
    }
    route("GET", "wallet/settlements") {
        val a = user()
        reply(SettlementsResponse(settlements[a.id].orEmpty(), bankAccounts[a.id]))
    }
    route("POST", "wallet/settlements") {
        val a = kycUser()
        val amount = paise(read<SettlementRequest>().amount)
        val bank = bankAccounts[a.id] ?: throw Fail(400, "Add a bank account first")
        if (amount > a.balance) throw Fail(400, "Amount exceeds your wallet balance")
        ledger(a, -amount, "settlement", "Settlement to account ••${bank.accountLast4}")
        settlements.getOrPut(a.id) { mutableListOf() }.add(0, Settlement(nextId("s"), amount, "pending", bank.accountLast4, now()))
        reply(MessageResponse("Settlement requested"))
    }
}
