/*
 * Robolectric Compose tests of the wallet screen: each test makes an account, may seed the stub
 * server's ledger or bank accounts directly, signs in, opens Account then Wallet, and drives a
 * top-up, bank-account or settlement flow. Balances are in paise, so funds of 10_000 show as ₹100.
 */
package com.brarizo.app

import androidx.compose.ui.test.onAllNodesWithText
import com.brarizo.core.model.BankAccount
import com.brarizo.core.net.ApiResult
import com.brarizo.stub.Account
import com.brarizo.stub.bankAccounts
import com.brarizo.stub.ledger
import com.brarizo.stub.pendingOrders
import com.razorpay.Checkout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "h1400dp")
class WalletTest : AppTest() {
    private fun openWallet(a: Account) {
        signIn(a)
        click("Account")
        click("Wallet")
    }

    /** Waits for a node showing exactly [text], like the balance. */
    private fun exact(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun topUp(amount: String) {
        click("Top up")
        type("Amount", amount)
        click("Pay")
    }

    @Test
    fun showsBalanceAndTransactionsAfterAdminCredit() {
        val a = account("freelancer")
        stub.ledger(a, 75_000, "adjustment", "Admin credit: welcome bonus")
        openWallet(a)
        // exact matches the whole node text, so ₹750 finds the balance and not the +₹750
        // transaction row.
        exact("₹750")
        waitText("Admin credit: welcome bonus")
        waitText("+₹750")
    }

    @Test
    fun unpaidTopupKeepsBalanceAndCannotBeConfirmed() {
        val a = account("client", funds = 10_000)
        openWallet(a)
        exact("₹100")
        topUp("250")
        toast("Payment cancelled")
        exact("₹100")
        waitText("No invoices yet")
        // last throws, failing the test, if no pending order of this account exists.
        val ref = stub.pendingOrders.entries.last { it.value.accountId == a.id }.key
        val r = runBlocking { graph.wallet.confirm(ref, "pay_order_$ref") }
        // The cast fails the test if the confirmation succeeded.
        assertEquals("This payment was not received", (r as ApiResult.Err).message)
        assertEquals(10_000, a.balance)
    }

    @Test
    fun paidTopupCreditsAndInvoices() {
        val a = account("client", funds = 10_000)
        openWallet(a)
        // The stub checkout answers paid only while this flag is set, and the finally resets it
        // for later tests.
        Checkout.answerPaidForTests = true
        try {
            topUp("250")
            toast("Payment received")
        } finally {
            Checkout.answerPaidForTests = false
        }
        // 10_000 paise plus ₹250 (25_000 paise) gives 35_000, shown as ₹350.
        exact("₹350")
        waitText("INV-")
        waitText("Wallet top-up")
        assertEquals(35_000, a.balance)
    }

    @Test
    fun savedBankAccountShowsPending() {
        openWallet(account("freelancer"))
        click("Bank account")
        type("Account holder", "Asha Rao")
        type("Account number", "123456789012")
        type("IFSC", "HDFC0001234")
        type("Bank name", "HDFC Bank")
        click("Save")
        toast("pending approval")
        waitText("HDFC Bank ••9012")
        waitText("Pending")
    }

    @Test
    fun settlementAboveBalanceRefusedValidOneDebited() {
        val a = account("freelancer", funds = 10_000)
        // Seeded as approved, whereas one saved through the UI starts pending, as the test above
        // shows.
        stub.bankAccounts[a.id] = BankAccount("Asha Rao", "9012", "HDFC0001234", "HDFC Bank", "approved")
        openWallet(a)
        click("Settle")
        type("Amount", "500")
        click("Request")
        // ₹500 is 50_000 paise, above the 10_000 balance.
        toast("Amount exceeds your wallet balance")
        type("Amount", "40")
        click("Request")
        toast("Settlement requested")
        // 10_000 minus ₹40 (4_000 paise) leaves 6_000, shown as ₹60.
        exact("₹60")
        waitText("₹40 to ••9012")
        waitText("-₹40")
        assertEquals(6_000, a.balance)
    }
}
