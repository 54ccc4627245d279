package com.brarizo.app

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brarizo.core.net.Network
import com.brarizo.stub.Account
import com.brarizo.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper

/** Shared helper: one in-process stub server, MainActivity pointed at it, and short UI steps. */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    companion object {
        const val ADMIN = "admin@2work.test"
        const val PASSWORD = "secret123"
        val stub: StubServer by lazy { StubServer(0, listOf(ADMIN to PASSWORD)).start() }
        private var n = 0
    }

    init {
        Network.baseUrl = stub.url
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    val graph get() = rule.activity.graph

    /** A verified account made on the stub, with KYC done and [funds] paise in its wallet. */
    fun account(role: String, kyc: Boolean = true, funds: Long = 0, name: String = "$role ${++n}"): Account =
        stub.addAccount("${role}${System.nanoTime()}@2work.test", PASSWORD, name, role).apply {
            emailVerified = true
            this.kyc = kyc
            balance = funds
        }

    /** Signs in through the app's own session, as the sign-in form does. */
    fun signIn(a: Account) {
        runBlocking { graph.session.logout() }
        rule.waitForIdle()
        runBlocking { graph.session.login(a.email, PASSWORD, "") }
        rule.waitForIdle()
    }

    fun waitText(text: String, timeout: Long = 10_000) = rule.waitUntil(timeout) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Clicks the first clickable node that shows [text]. */
    fun click(text: String) {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(text, substring = true) and hasClickAction())[0].performScrollToIfPossible().performClick()
        rule.waitForIdle()
    }

    /** Types into the text field labelled [label]. */
    fun type(label: String, value: String) {
        waitText(label)
        rule.onAllNodes(hasText(label, substring = true) and hasSetTextAction())[0].performTextReplacement(value)
    }

    fun gone(text: String, timeout: Long = 10_000) = rule.waitUntil(timeout) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()
    }

    /** Waits for a toast that contains [text]; the toaster posts to the main looper, so it is kept running. */
    fun toast(text: String, timeout: Long = 10_000) = rule.waitUntil(timeout) {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast()?.contains(text) == true
    }

    private fun SemanticsNodeInteraction.performScrollToIfPossible() = apply { runCatching { performScrollTo() } }
}
