/*
 * Covers contests from both sides: a client creating one through the dialog, a freelancer
 * entering, and the host awarding or cancelling. hosted() creates contests through graph.contests,
 * so later steps start from an existing contest. Balances are checked in paise: a ₹600 prize
 * (60_000) plus a 6_000 fee is escrowed, leaving 34_000 of 100_000.
 */
package com.brarizo.app

import androidx.compose.ui.test.onAllNodesWithText
import com.brarizo.stub.Account
import com.brarizo.stub.contests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * A 1400dp-tall screen gives each contest screen room to lay out more of its content at once.
 */
@Config(qualifiers = "h1400dp")
class ContestsTest : AppTest() {
    private val brief = "A bold logo for a small organic tea brand, in two colours."

    private fun openContests() {
        click("Account")
        click("Contests")
    }

    /** A ₹600 contest made by [host] through the app's repository, as the create dialog does; the host stays signed in. */
    private fun hosted(host: Account, title: String): String {
        signIn(host)
        // runBlocking waits for the repository call, so the contest is in the stub before its id
        // is looked up.
        runBlocking { graph.contests.create(title, brief, "600", 14) }
        // last picks the newest contest with this title.
        return stub.contests.last { it.title == title }.id
    }

    private fun createInDialog(title: String) {
        click("New contest")
        type("Title", title)
        type("Brief", brief)
        type("Prize", "600")
        click("Escrow & publish")
    }

    @Test
    fun clientCreatesContestEscrowingPrizeAndFee() {
        val a = account("client", funds = 100_000)
        signIn(a)
        openContests()
        createInDialog("Tea brand logo")
        toast("prize escrowed")
        waitText("All contests")
        waitText("Tea brand logo")
        // 100_000 − 60_000 prize − 6_000 fee = 34_000, shown in the wallet as ₹340.
        assertEquals(34_000, a.balance)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        click("Wallet")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("₹340").fetchSemanticsNodes().isNotEmpty() }
        waitText("Contest prize escrow: Tea brand logo")
        waitText("Contest fee escrow: Tea brand logo")
    }

    @Test
    fun createWithFundsForThePrizeButNotTheFeeIsRefused() {
        // 60_000 covers the prize alone; without the 6_000 fee the server refuses, and nothing is
        // taken from the wallet.
        val a = account("client", funds = 60_000)
        signIn(a)
        openContests()
        createInDialog("Coffee brand logo")
        toast("Insufficient wallet balance")
        assertEquals(60_000, a.balance)
    }

    @Test
    fun freelancerEntersContest() {
        hosted(account("client", funds = 100_000), "Podcast cover art")
        signIn(account("freelancer"))
        openContests()
        click("Podcast cover art")
        click("Enter contest")
        type("Title", "Warm sunrise cover")
        type("Description", "A sunrise over hills in warm orange tones.")
        type("Link", "https://example.com/cover.png")
        click("Submit entry")
        toast("Entry submitted")
        waitText("Warm sunrise cover")
        waitText("https://example.com/cover.png")
    }

    @Test
    fun hostAwardsEntryPayingWinner() {
        val host = account("client", funds = 100_000)
        val id = hosted(host, "Mascot drawing")
        val f = account("freelancer", name = "Ravi Artist")
        signIn(f)
        // The entry is sent with an empty link.
        runBlocking { graph.contests.enter(id, "Friendly owl", "A friendly owl mascot in flat colours.", "") }
        signIn(host)
        openContests()
        click("Mascot drawing")
        waitText("by Ravi Artist")
        click("Award prize")
        toast("Winner awarded")
        waitText("Closed")
        waitText("🏆 Friendly owl")
        gone("Award prize")
        // The winner's balance ends at exactly the 60_000 prize.
        assertEquals(60_000, f.balance)
    }

    @Test
    fun hostCancelsContestAndIsRefunded() {
        val host = account("client", funds = 100_000)
        hosted(host, "Menu illustration")
        // Before cancelling, 66_000 of the host's funds is held for prize and fee.
        assertEquals(34_000, host.balance)
        openContests()
        click("Menu illustration")
        click("Cancel contest")
        toast("prize refunded")
        gone("Menu illustration")
        // Cancelling returns both prize and fee, restoring the full 100_000.
        assertEquals(100_000, host.balance)
    }
}
