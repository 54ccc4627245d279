// Stub backend (see StubServer.kt): sign-in, session, app version, ledger and notifications.
package com.brarizo.stub

import com.brarizo.core.model.AppVersionResponse
import com.brarizo.core.model.EmailRequest
import com.brarizo.core.model.LoginRequest
import com.brarizo.core.model.MeResponse
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.Notification
import com.brarizo.core.model.NotificationFeed
import com.brarizo.core.model.NotificationReadRequest
import com.brarizo.core.model.PlanSummary
import com.brarizo.core.model.RegisterRequest
import com.brarizo.core.model.RegisterResponse
import com.brarizo.core.model.TokenRequest
import com.brarizo.core.model.WalletTransaction
import java.util.UUID

class Note(val id: String, val userId: String, val title: String, val body: String, val createdAt: String) {
    var readAt: String? = null
}

val StubServer.notes: MutableList<Note> by lazyState { mutableListOf() }
val StubServer.transactions: MutableMap<String, MutableList<WalletTransaction>> by lazyState { mutableMapOf() }
private val StubServer.verifyTokens: MutableMap<String, String> by lazyState { mutableMapOf() }

/** Per-server state for the area files, created on first use. */
fun <T> lazyState(init: () -> T) = StateDelegate(init)

class StateDelegate<T>(private val init: () -> T) {
    private val values = java.util.WeakHashMap<StubServer, T>()
    operator fun getValue(server: StubServer, p: kotlin.reflect.KProperty<*>): T = synchronized(values) { values.getOrPut(server, init) }
}

fun StubServer.notify(userId: String, title: String, body: String) {
    notes += Note(nextId("n"), userId, title, body, now())
}

/** Moves money in or out of a wallet and records the transaction; refuses to go below zero. */
fun StubServer.ledger(a: Account, amount: Long, kind: String, description: String) {
    if (a.balance + amount < 0) throw Fail(402, "Insufficient wallet balance")
    a.balance += amount
    transactions.getOrPut(a.id) { mutableListOf() }.add(0, WalletTransaction(nextId("t"), amount, a.balance, kind, description, now()))
}

/** The plan's commission or fee on [amount]: every account is on the plan the wallet reports. */
fun planFee(amount: Long) = amount * PlanSummary().commissionBps / 10_000

/** Pays a freelancer [amount] and debits the plan's commission on it, which earns the referrer their share. */
fun StubServer.payout(a: Account, amount: Long, kind: String, description: String) {
    ledger(a, amount, kind, description)
    val commission = planFee(amount)
    ledger(a, -commission, "commission", "Commission · $description")
    referralShare(a, commission)
}

/** Credits the referrer of [a], if any, the affiliate percent of a commission or fee that [a] paid. */
fun StubServer.referralShare(a: Account, paid: Long) {
    val referrer = a.referredBy?.let(::account) ?: return
    ledger(referrer, Math.round(paid * AFFILIATE_PERCENT / 100), "affiliate", "Affiliate earning · ${a.fullName}")
}

/** Rupees typed by a user, as paise; blank, malformed or non-positive amounts are refused. */
fun paise(amount: String): Long {
    val v = amount.trim().toBigDecimalOrNull() ?: throw Fail(400, "Enter a valid amount")
    if (v.signum() <= 0) throw Fail(400, "Enter a valid amount")
    return v.movePointRight(2).toLong()
}

fun StubServer.coreRoutes() {
    route("POST", "auth/register") {
        val r = read<RegisterRequest>()
        if (!r.email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw Fail(400, "Enter a valid email")
        if (r.password.length < 8) throw Fail(400, "Password must be at least 8 characters")
        if (r.fullName.isBlank()) throw Fail(400, "Enter your name")
        if (r.role != "client" && r.role != "freelancer") throw Fail(400, "Choose a role")
        if (accountByEmail(r.email) != null) throw Fail(409, "An account with this email already exists")
        val a = addAccount(r.email, r.password, r.fullName.trim(), r.role)
        a.referredBy = query["ref"]?.let { ref -> accounts.firstOrNull { affiliateCode(it) == ref.trim().uppercase() }?.id }
        val token = UUID.randomUUID().toString().take(8)
        verifyTokens[token] = a.id
        mail(a.email, "Verify your email", "Welcome to 2Work. Your verification token: $token")
        reply(RegisterResponse(a.toUser(), requiresEmailVerification = true, emailSent = true))
    }
    route("POST", "auth/verify-email") {
        val id = verifyTokens.remove(read<TokenRequest>().token.trim()) ?: throw Fail(400, "Invalid or expired token")
        account(id).emailVerified = true
        reply(MessageResponse("Email verified. You can sign in."))
    }
    route("POST", "auth/login") {
        val r = read<LoginRequest>()
        val a = accountByEmail(r.email)?.takeIf { it.password == r.password } ?: throw Fail(401, "Wrong email or password")
        if (!a.emailVerified) throw Fail(403, "Verify your email before signing in")
        cookie = newSession(a)
        reply(MeResponse(a.toUser()))
    }
    route("GET", "auth/me") { reply(MeResponse(user().toUser())) }
    route("POST", "auth/logout") {
        sessions.values.removeAll { it == me?.id }
        cookie = "sid=; Path=/; Max-Age=0"
        reply(MessageResponse("Signed out"))
    }
    route("POST", "auth/forgot-password") {
        val a = accountByEmail(read<EmailRequest>().email)
        if (a != null) mail(a.email, "Reset your password", "Use this token to reset your password: ${UUID.randomUUID().toString().take(8)}")
        reply(MessageResponse("If the account is eligible, a reset email has been sent."))
    }
    route("GET", "app/version") { reply(AppVersionResponse(minVersionCode, maxOf(minVersionCode, 1))) }
}

fun StubServer.engagementRoutes() {
    route("GET", "notifications") {
        val mine = notes.filter { it.userId == user().id }.asReversed()
        reply(NotificationFeed(mine.map { Notification(it.id, it.title, it.body, it.readAt, it.createdAt) }, mine.count { it.readAt == null }))
    }
    route("POST", "notifications/read") {
        val id = read<NotificationReadRequest>().id
        notes.filter { it.userId == user().id && (id == null || it.id == id) && it.readAt == null }.forEach { it.readAt = now() }
        reply(MessageResponse("Marked read"))
    }
}
