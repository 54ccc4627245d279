/*
 * Tests the app shell: the first screen, registration with email verification, sign-in errors,
 * password reset, staying signed in across activity recreation, and the minimum-version gate.
 * Verification tokens and mails are read back from the stub.
 */
package com.brarizo.app

import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ShellTest : AppTest() {
    @Test
    fun startShowsSignInAfterLoading() {
        waitText("Sign in")
        waitText("Create account")
    }

    @Test
    fun registerVerifySignInShowsRoleTabsAndKycBanner() {
        // nanoTime keeps the email unique, so registration never collides with an earlier account.
        val email = "new${System.nanoTime()}@2work.test"
        click("Create account")
        type("Full name", "Asha Client")
        type("Email", email)
        type("Password", "longpassword")
        click("I want to hire")
        click("Register")
        waitText("Check your email")
        // Pulls the token from the mail sent to this address under the given subject.
        val token = stub.tokenFor(email, "Verify your email")!!
        click("I have a verification token")
        type("Verification token", token)
        click("Verify")
        waitText("Email verified")
        click("Back to sign in")
        type("Email", email)
        type("Password", "longpassword")
        click("Sign in")
        waitText("Verify your identity")
        listOf("Discover", "Projects", "Contracts", "Teams", "Inbox", "Account").forEach { waitText(it) }

        signIn(account("freelancer"))
        waitText("Find work")
        // A freelancer gets no Teams tab, unlike the client tabs checked above.
        assertTrue(rule.onAllNodesWithText("Teams").fetchSemanticsNodes().isEmpty())
        gone("Verify your identity")
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        val a = account("client")
        type("Email", a.email)
        type("Password", "not-it")
        click("Sign in")
        waitText("Wrong email or password")
    }

    @Test
    fun forgotPasswordShowsNotice() {
        val a = account("client")
        click("Forgot password?")
        type("Email", a.email)
        click("Send reset link")
        waitText("reset email has been sent")
        assertEquals(a.email, stub.mails.last().to)
    }

    @Test
    fun keptCookieSignsInAgainAfterRestart() {
        signIn(account("freelancer", name = "Kept Cookie"))
        waitText("Find work")
        // Recreating the activity keeps the stored session, so the user lands back on Find work.
        rule.activityRule.scenario.recreate()
        waitText("Find work")
        gone("Sign in")
    }

    @Test
    fun updateGateBlocksOldVersion() {
        stub.minVersionCode = 99
        try {
            rule.activityRule.scenario.recreate()
            waitText("Update required")
        } finally {
            // Restoring 0 in finally keeps the gate from blocking later tests even if the wait
            // fails.
            stub.minVersionCode = 0
        }
    }
}
