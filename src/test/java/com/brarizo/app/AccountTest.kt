/*
 * UI tests of the account screens against the shared stub server. Each test makes a fresh account,
 * signs in through the app session, drives the screens by visible text and field labels, and then
 * checks what the screen shows, a toast, or the stub's stored state. Some steps call the stub or
 * the API directly to set up data or to confirm the server's answer.
 */
package com.brarizo.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.brarizo.core.net.ApiResult
import com.brarizo.stub.affiliateCode
import com.brarizo.stub.notes
import com.brarizo.stub.notify
import com.brarizo.stub.payout
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountTest : AppTest() {
    /**
     * Matches nodes whose whole text equals the string, unlike waitText, which matches substrings.
     */
    private fun exact(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Finds the unread count through a node's state description rather than its visible text.
     */
    private fun badge(text: String) =
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, text)).fetchSemanticsNodes().isNotEmpty()

    private fun back() = rule.onNodeWithContentDescription("Back").performClick()

    @Test
    fun unreadNotificationsBadgeListAndMarkAllRead() {
        val a = account("freelancer")
        stub.notify(a.id, "New invitation", "Asha invited you")
        stub.notify(a.id, "Milestone approved", "Logo design")
        signIn(a)
        // Two notifications were added before sign-in, so the badge description should read 2
        // unread.
        rule.waitUntil(10_000) { badge("2 unread") }
        click("Account")
        click("Notifications")
        waitText("New invitation")
        waitText("Milestone approved")
        click("Mark all read")
        toast("Marked read")
        back()
        // Passes once that badge state is gone and the Account tab text shows again.
        rule.waitUntil(10_000) { !badge("2 unread") && exact("Account") }
        // Checks the stub itself: every note for this user has a read time, not just the screen.
        assertTrue(stub.notes.filter { it.userId == a.id }.all { it.readAt != null })
    }

    @Test
    fun editProfileSavesAndShowsNewName() {
        val a = account("freelancer")
        signIn(a)
        click("Account")
        click("Edit profile")
        type("Full name", "Meera Renamed")
        type("Headline", "Kotlin developer")
        type("Skills", "Kotlin, SQL")
        click("Save")
        toast("Profile saved")
        waitText("Meera Renamed")
        waitText("Kotlin developer")
        // The stub account records the comma-separated entry as two trimmed skills.
        assertEquals(listOf("Kotlin", "SQL"), a.skills)
    }

    @Test
    fun verificationRefusesMalformedDetailsThenRemovesBanner() {
        signIn(account("client", kyc = false))
        waitText("Verify your identity")
        click("Verify")
        type("Legal name", "Kiran Rao")
        type("PAN", "ABC123")
        type("Date of birth", "1990-04-12")
        click("Submit")
        // The first PAN is refused with a toast; the form is then resubmitted with the second.
        toast("Enter a valid PAN")
        type("PAN", "ABCDE1234F")
        click("Submit")
        toast("Identity verified")
        gone("Verify your identity")
    }

    @Test
    fun affiliateShowsCodeCountsReferralAndEarnsOnItsCommission() {
        val a = account("client")
        signIn(a)
        click("Account")
        click("Affiliate")
        waitText(affiliateCode(a))
        waitText("0 referrals")
        // nanoTime keeps the email unique across tests sharing one stub.
        val email = "ref${System.nanoTime()}@2work.test"
        val body = """{"email":"$email","password":"longpassword","fullName":"Ravi Referred","role":"freelancer"}"""
        // Registers over plain HTTP with the ref query, linking the new account to this affiliate
        // code.
        OkHttpClient().newCall(Request.Builder().url("${stub.url}api/auth/register?ref=${affiliateCode(a)}")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Pays the referred user 200_000 paise, ₹2,000, under the stub's lock; the expected line
        // below shows ₹20 earned from it.
        synchronized(stub) { stub.payout(stub.accountByEmail(email)!!, 200_000, "milestone_earning", "Logo") }
        // Leaving and reopening the screen loads the affiliate figures again.
        back()
        click("Affiliate")
        waitText("1 referral · 0 converted · ₹20 earned")
        waitText("Ravi Referred")
    }

    @Test
    fun adminCreatesUserCreditsWalletAddsQuestion() {
        signIn(stub.accountByEmail(ADMIN)!!)
        click("Account")
        click("Admin extras")
        val email = "made${System.nanoTime()}@2work.test"
        type("Email", email)
        type("Full name", "Made By Admin")
        type("Password", PASSWORD)
        click("Create user")
        toast("User created")
        type("User email", email)
        // Amount is typed in rupees: 500 shows as ₹500 and is stored as 50,000 paise, checked at
        // the end.
        type("Amount", "500")
        type("Reason", "Welcome credit")
        click("Adjust wallet")
        waitText("New balance: ₹500")
        type("Skill", "Admin skill")
        type("Question", "Which keyword declares a constant?")
        type("Option A", "val")
        type("Option B", "var")
        click("Add question")
        waitText("Which keyword declares a constant?")
        back()
        // Signing in as the created user shows the password set by the admin works.
        signIn(stub.accountByEmail(email)!!)
        waitText("Find work")
        assertEquals(50_000L, stub.accountByEmail(email)!!.balance)
    }

    @Test
    fun nonAdminSeesNoAdminExtrasAndIsRefused() {
        signIn(account("client"))
        click("Account")
        waitText("Gig orders")
        assertTrue(!exact("Admin extras"))
        // Calls the API directly so the refusal is the server's, not just a hidden menu entry.
        val r = runBlocking { graph.adminExtras.questions() }
        // The cast fails the test if the call succeeded; the expected code is 403.
        assertEquals(403, (r as ApiResult.Err).code)
    }

    @Test
    fun signOutReturnsToSignIn() {
        signIn(account("freelancer"))
        click("Account")
        click("Sign out")
        // Passes once the signed-out screen's Create account text appears.
        waitText("Create account")
    }
}
