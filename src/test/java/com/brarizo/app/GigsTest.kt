/*
 * Covers gigs from creation and search through the whole order lifecycle. gig() and order() write
 * straight into the stub under its lock. order() also rewrites the stored order's status, so a
 * test can begin mid-flow. Everything else goes through the UI via open(), openOrder() and
 * orderFromStore(). The single Basic package costs 50_000 paise, and titles carry
 * System.nanoTime() so searches and clicks land on one gig.
 */
package com.brarizo.app

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import com.brarizo.core.model.Gig
import com.brarizo.core.model.GigOrder
import com.brarizo.core.model.GigPackage
import com.brarizo.stub.Account
import com.brarizo.stub.gigOrders
import com.brarizo.stub.gigReviews
import com.brarizo.stub.gigs
import com.brarizo.stub.placeGigOrder
import org.junit.Assert.assertEquals
import org.junit.Test

class GigsTest : AppTest() {
    /** Waits for [text] outside any text field, scrolling the list to it. */
    private fun shown(text: String) = rule.waitUntil(10_000) {
        // Scrolls the first scrollable container to a node containing the text that is not an
        // editable field, so text the test just typed doesn't count. While no such node exists the
        // call throws, runCatching turns that into false, and waitUntil retries for up to 10 s.
        runCatching { rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text, substring = true) and !hasSetTextAction()) }.isSuccess
    }

    private fun gig(seller: Account, title: String, category: String = "Design") = synchronized(stub) {
        // Each gig has one Basic package at 50_000 paise (₹500) with 3 delivery days.
        Gig(stub.nextId("g"), title, "Test gig", category, packages = listOf(GigPackage("basic", "Basic", "", 50_000, 3)), freelancerId = seller.id)
            .also { stub.gigs += it }
    }

    /** A seller's gig ordered by a buyer (who pays 500 rupees), moved to [status]. */
    private fun order(status: String = "pending"): Triple<Account, Account, GigOrder> = synchronized(stub) {
        val seller = account("freelancer")
        val buyer = account("client", funds = 50_000)
        // placeGigOrder charges the buyer the 50_000 price, leaving 0, and the copy carries the
        // requested status.
        val o = stub.placeGigOrder(buyer, gig(seller, "Order ${System.nanoTime()}").id, "basic", "Blue").copy(status = status)
        // copy() returns a new object, so it has to be written back over the stored order.
        // indexOfFirst finds it because the order was just added.
        stub.gigOrders[stub.gigOrders.indexOfFirst { it.id == o.id }] = o
        Triple(seller, buyer, o)
    }

    private fun status(o: GigOrder) = synchronized(stub) { stub.gigOrders.single { it.id == o.id }.status }

    private fun open(a: Account, screen: String) {
        signIn(a)
        click("Account")
        click(screen)
    }

    private fun openOrder(a: Account, o: GigOrder) { open(a, "Gig orders"); click(o.gigTitle); waitText("Instructions") }

    private fun orderFromStore(buyer: Account, g: Gig) {
        open(buyer, "Gig store")
        // Searches by the title's last word, which is the nanoTime suffix the callers put in each
        // title.
        type("Search gigs", g.title.substringAfterLast(' '))
        click(g.title)
        click("Order Basic")
        type("Instructions", "Blue please")
        click("Place order")
    }

    @Test
    fun freelancerCreatesAndEditsGigClientFindsItBySearchAndCategory() {
        val seller = account("freelancer")
        val word = "Quill${System.nanoTime()}"
        open(seller, "My gigs")
        click("New gig")
        type("Title", "$word logo")
        type("Description", "Vector logos")
        type("Category", "Logo art")
        type("Package 1 name", "Simple")
        type("Package 1 price", "500")
        type("Package 1 delivery days", "3")
        click("Add package")
        type("Package 2 name", "Full kit")
        // Decimal rupees are accepted: 1500.50 becomes 150_050 paise.
        type("Package 2 price", "1500.50")
        type("Package 2 delivery days", "7")
        click("Save gig")
        shown("$word logo")
        click("Edit")
        type("Title", "$word brand logo")
        click("Save gig")
        shown("$word brand logo")
        assertEquals(listOf(50_000L, 150_050L), stub.gigs.single { it.freelancerId == seller.id }.packages.map { it.pricePaise })

        gig(seller, "$word poster", "Print")
        open(account("client"), "Gig store")
        type("Search gigs", word)
        waitText("$word poster")
        waitText("$word brand logo")
        // Picking the Logo art category hides the Print-category poster while the edited gig stays
        // listed.
        click("Logo art")
        gone("$word poster")
        waitText("$word brand logo")
    }

    @Test
    fun clientOrdersPackagePaidIntoEscrow() {
        val g = gig(account("freelancer"), "Order me ${System.nanoTime()}")
        val buyer = account("client", funds = 80_000)
        orderFromStore(buyer, g)
        toast("Order placed")
        waitText("Pending")
        assertEquals("pending", stub.gigOrders.single { it.clientId == buyer.id }.status)
        // 80_000 − 50_000 Basic price = 30_000 left.
        assertEquals(30_000L, buyer.balance)
    }

    @Test
    fun orderWithoutFundsShowsServerMessage() {
        val buyer = account("client")
        orderFromStore(buyer, gig(account("freelancer"), "Too dear ${System.nanoTime()}"))
        toast("Insufficient wallet balance")
        // The refused order leaves nothing in gigOrders for this buyer.
        assertEquals(0, stub.gigOrders.count { it.clientId == buyer.id })
    }

    @Test
    fun sellerAcceptsAndDelivers() {
        val (seller, _, o) = order()
        openOrder(seller, o)
        click("Accept")
        click("Deliver")
        type("Note", "Files attached")
        click("Submit")
        waitText("Delivery: Files attached")
        assertEquals("delivered", status(o))
    }

    @Test
    fun revisionRedeliveryAndCompletionPaysSellerLessCommission() {
        // Starts already delivered, so the buyer can ask for a revision right away.
        val (seller, buyer, o) = order("delivered")
        openOrder(buyer, o)
        click("Request revision")
        type("Note", "Bigger please")
        click("Submit")
        waitText("Revisions: 1")
        openOrder(seller, o)
        click("Deliver")
        type("Note", "Bigger now")
        click("Submit")
        waitText("Delivery: Bigger now")
        openOrder(buyer, o)
        click("Complete")
        toast("Payment released")
        waitText("Completed")
        // 45_000 is the 50_000 price less a 5_000 commission.
        assertEquals(45_000L, seller.balance)
    }

    @Test
    fun buyerReviewsCompletedOrder() {
        val (_, buyer, o) = order("completed")
        openOrder(buyer, o)
        click("Review")
        click("4★")
        type("Note", "Great work")
        click("Submit")
        toast("Done")
        assertEquals(4, stub.gigReviews.single { it.orderId == o.id }.score)
    }

    @Test
    fun buyerAndSellerExchangeMessages() {
        val (seller, buyer, o) = order()
        openOrder(buyer, o)
        type("Message", "Hello seller")
        click("Send")
        // shown ignores the message box, so this waits for the sent message in the thread rather
        // than for the typed text.
        shown("Hello seller")
        openOrder(seller, o)
        shown("Hello seller")
        type("Message", "Hi buyer")
        click("Send")
        shown("Hi buyer")
    }

    @Test
    fun cancelledOrderRefundsBuyer() {
        val (_, buyer, o) = order("active")
        // order() already charged the full price, so the buyer starts at 0 and is refunded 50_000.
        assertEquals(0L, buyer.balance)
        openOrder(buyer, o)
        click("Cancel order")
        type("Reason", "Changed my mind")
        click("Submit")
        waitText("Cancelled")
        assertEquals(50_000L, buyer.balance)
        assertEquals("cancelled", status(o))
    }
}
