/*
 * Exercises a contract milestone through delivery, revision, approval, ratings, dispute and the
 * work diary. milestone() writes a contract straight into the stub with one ₹2,000 milestone and
 * returns that milestone. Each test therefore starts at the state it needs and checks the same Ms
 * object after driving the UI. Amounts are in paise: the client starts with 300000 and the
 * freelancer is created without a funds argument.
 */
package com.brarizo.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.brarizo.core.model.Deliverable
import com.brarizo.core.model.Project
import com.brarizo.core.model.Proposal
import com.brarizo.stub.Account
import com.brarizo.stub.Ms
import com.brarizo.stub.contracts
import com.brarizo.stub.createContract
import com.brarizo.stub.transactions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class ContractsTest : AppTest() {
    /**
     * Property initializers run for each test instance, so every test gets a fresh client and
     * freelancer.
     */
    private val client = account("client", funds = 300000)
    private val freelancer = account("freelancer")

    /** A contract between the two accounts with one milestone worth ₹2,000 at a ₹600 rate; [setup] adjusts that milestone. */
    private fun milestone(setup: Ms.() -> Unit = {}): Ms = synchronized(stub) {
        val p = Project(stub.nextId("p"), client.id, client.fullName, "Bakery site", "Pages")
        stub.createContract(p, Proposal(stub.nextId("pr"), p.id, freelancer.id, amountPaise = 60000), listOf("Homepage" to 200000L))
        stub.contracts.last().ms[0].apply(setup)
    }

    /**
     * Puts the milestone into the delivered state with one deliverable, the starting point for the
     * revision and dispute tests.
     */
    private fun Ms.deliver() { deliverables += Deliverable(stub.nextId("d"), "First cut"); status = "delivered" }


    private fun openContracts(a: Account) { signIn(a); click("Contracts"); waitText("Bakery site") }

    /**
     * Opens the action's dialog, types each label/value pair and submits. With no fields it
     * submits empty input.
     */
    private fun dialog(action: String, vararg fields: Pair<String, String>) {
        click(action)
        fields.forEach { (label, value) -> type(label, value) }
        click("Submit")
    }

    @Test
    fun freelancerDeliversMilestone() {
        val m = milestone()
        openContracts(freelancer)
        dialog("Deliver", "Summary" to "Homepage done", "Link" to "https://example.com/home")
        toast("Delivered")
        waitText("Homepage done")
        assertEquals("delivered", m.status)
    }

    @Test
    fun emptySummaryIsRefusedWithServerMessage() {
        val m = milestone()
        openContracts(freelancer)
        dialog("Deliver")
        toast("Summary is required")
        assertEquals("active", m.status)
    }

    @Test
    fun revisionRedeliveryAndApprovalPayTheFreelancer() {
        val m = milestone { deliver() }
        openContracts(client)
        dialog("Request revision", "What should change" to "Bigger logo")
        toast("Revision requested")
        openContracts(freelancer)
        waitText("Feedback: Bigger logo")
        dialog("Deliver", "Summary" to "Logo enlarged")
        toast("Delivered")
        openContracts(client)
        click("Approve")
        toast("Approved and paid")
        waitText("Completed")
        // The client pays 200000 of 300000. The freelancer gets 200000 less a 20000 commission
        // (10%), which is 180000.
        assertEquals(100000L to 180000L, client.balance to freelancer.balance)
        // The commission entry is recorded before the earning.
        assertEquals(listOf("commission" to -20000L, "milestone_earning" to 200000L), stub.transactions[freelancer.id]!!.map { it.kind to it.amountPaise })
        assertEquals("approved", m.status)
        signIn(freelancer)
        click("Account")
        click("Wallet")
        waitText("Earned ₹2,000 · Commission ₹200")
    }

    @Test
    fun clientAndFreelancerRateEachOther() {
        val m = milestone { status = "approved" }
        openContracts(client)
        dialog("Rate freelancer", "Score" to "5", "Review" to "Great work")
        toast("Thanks for rating")
        gone("Rate freelancer")
        // Clears earlier toasts so the second check cannot match the client's "Thanks for rating".
        ShadowToast.reset()
        openContracts(freelancer)
        dialog("Rate client", "Score" to "4", "Review" to "Clear brief")
        toast("Thanks for rating")
        assertEquals(5 to 4, m.freelancerRating!!.score to m.clientRating!!.score)
    }

    @Test
    fun disputeIsRecorded() {
        val m = milestone { deliver() }
        openContracts(client)
        dialog("Dispute", "Reason" to "Not what was agreed", "Evidence" to "See brief")
        toast("Dispute recorded")
        waitText("Disputed")
        assertEquals("Not what was agreed", m.dispute!!.reason)
    }

    @Test
    fun workDiaryListsUploadedScreenshotAndBillingPeriod() {
        milestone()
        // Writes a 40×30 PNG to a temp file, to be returned as the picker result below.
        val png = File.createTempFile("shot", ".png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        openContracts(freelancer)
        click("Work diary")
        click("Add screenshot")
        val activity = shadowOf(rule.activity)
        // Answers the picker the screen launched, with RESULT_OK and the file's Uri, as if the
        // user had chosen that file.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        toast("Screenshot added")
        waitText("1 screenshots · 10 min")
        // One screenshot counts as 10 minutes, so 600 × 10 / 60 = ₹100 at the ₹600 hourly rate.
        waitText("₹100 at ₹600/h")
        waitText("Captured")
    }
}
