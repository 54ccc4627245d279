/*
 * Drives the skill-assessment flow end to end through the UI against the stub. start() seeds a
 * two-question bank, signs a freelancer in, opens the rules sheet and starts the attempt. Each
 * test then answers the questions, leaves the app or backs out. Money is checked in paise on the
 * stub's Account, so the ₹199 fee appears as 19_900. Window security is read straight from the
 * activity's window flags.
 */
package com.brarizo.app

import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import com.brarizo.core.model.AdminQuestion
import com.brarizo.core.model.QuestionOption
import com.brarizo.stub.Account
import com.brarizo.stub.attempts
import com.brarizo.stub.certificates
import com.brarizo.stub.questionBank
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AssessmentsTest : AppTest() {
    /** A one-skill bank of two level-1 questions; a freelancer with [funds] opens its rules and starts it. */
    private fun start(funds: Long): Account {
        // Clearing first leaves exactly these two questions, so the attempt holds two and a full
        // score reads 2 / 2.
        stub.questionBank.clear()
        listOf("What is 2 + 2?" to "four", "What is 3 * 3?" to "nine").forEach { (q, answer) ->
            stub.questionBank += AdminQuestion(stub.nextId("q"), "Arithmetic", 1, q, listOf(QuestionOption("A", answer), QuestionOption("B", "seven")), "A")
        }
        // With funds of 0 the start is refused before any exam screen appears; 50_000 covers the
        // 19_900 fee.
        val a = account("freelancer", funds = funds)
        signIn(a)
        click("Account")
        click("Assessments")
        click("Arithmetic")
        waitText("Fee: ₹199")
        waitText("Pass mark: 60%")
        waitText("More than 3 warnings forfeit")
        click("Done")
        return a
    }

    /**
     * Infix and binds tighter than !=, so this evaluates (flags and FLAG_SECURE) != 0. It is true
     * while the window blocks screenshots and screen recording.
     */
    private fun secure() = rule.activity.window.attributes.flags and FLAG_SECURE != 0

    @Test
    fun paidAttemptAnsweredAndSubmittedGivesScoreAndCertificate() {
        val a = start(50_000)
        // Both picks are option A, the right answer, so the score is 2 of 2, above the 60% pass
        // mark.
        click("four")
        click("nine")
        click("Submit answers")
        waitText("Score: 2 / 2")
        waitText("Passed")
        val number = stub.certificates[a.id]!!.single().certNumber
        waitText("Certificate $number")
        // Only the fee leaves the wallet: 50_000 − 19_900 = 30_100 paise.
        assertEquals(50_000 - 19_900L, a.balance)
        click("Back to assessments")
        waitText("Certified at level 1")
        waitText(number)
    }

    @Test
    fun startWithoutFundsIsRefusedWithServerMessage() {
        val a = start(0)
        toast("Insufficient wallet balance")
        // No warnings counter means the exam screen never opened.
        assertTrue(rule.onAllNodesWithText("Warnings:", substring = true).fetchSemanticsNodes().isEmpty())
        assertTrue(stub.attempts.none { it.userId == a.id })
    }

    @Test
    fun leavingTheAppCountsWarningsAndForfeitsPastTheLimit() {
        val a = start(50_000)
        val scenario = rule.activityRule.scenario
        waitText("Warnings: 0 of 3")
        // Each CREATED→RESUMED round trip stops and resumes the activity, as leaving and returning
        // would, adding one warning.
        repeat(3) { scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED) }
        waitText("Warnings: 3 of 3")
        // The fourth time forfeits at once, while the app is away. Its reply lands (and the app draws the
        // result on the network thread, as the test dispatcher does) before the app comes back.
        scenario.moveToState(Lifecycle.State.CREATED)
        val attempt = stub.attempts.single { it.userId == a.id }
        // Polls for up to 100 × 50 ms = 5 s until the stub records a status other than
        // in_progress.
        for (i in 1..100) if (attempt.status == "in_progress") Thread.sleep(50)
        Thread.sleep(300)
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitText("Forfeited")
        waitText("after 4 warnings")
        assertEquals("forfeited", attempt.status)
        assertEquals(4, attempt.violations)
    }

    @Test
    fun windowIsSecureDuringTheExamAndNotAfter() {
        start(50_000)
        waitText("Warnings: 0 of 3")
        assertTrue(secure())
        rule.onNodeWithContentDescription("Back").performClick()
        gone("Warnings:")
        rule.waitForIdle()
        assertTrue(!secure())
    }
}
