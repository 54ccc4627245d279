// Stub backend (see StubServer.kt): account: profile, verification (KYC), affiliate, admin extras.
package com.brarizo.stub

import com.brarizo.core.model.AdminCreateUserRequest
import com.brarizo.core.model.AdminResetPasswordRequest
import com.brarizo.core.model.AdminWalletAdjustRequest
import com.brarizo.core.model.AdminWalletAdjustResponse
import com.brarizo.core.model.AffiliateReferral
import com.brarizo.core.model.AffiliateResponse
import com.brarizo.core.model.AffiliateStats
import com.brarizo.core.model.MeResponse
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.ProfileUpdateRequest
import com.brarizo.core.model.VerificationRequest
import java.time.LocalDate
import java.time.Period

/** The share of a referred account's commissions and fees that its referrer earns. */
const val AFFILIATE_PERCENT = 10.0

/** A user's referral code; registration carries it as `?ref=CODE` (see auth/register). */
fun affiliateCode(a: Account) = "2W" + a.id.uppercase()

/** Admin endpoints are refused to everyone else. */
fun Call.admin() = user().also { if (!it.admin) throw Fail(403, "Admins only") }

fun StubServer.accountRoutes() {
    fun Call.target() = accountByEmail(p(0)) ?: throw Fail(404, "User not found")

    route("PUT", "me") {
        val a = user()
        val r = read<ProfileUpdateRequest>()
        val handle = r.handle.trim().lowercase()
        if (r.fullName.isBlank()) throw Fail(400, "Enter your name")
        if (!handle.matches(Regex("[a-z0-9_]{3,30}"))) throw Fail(400, "A handle is 3 to 30 letters, digits or _")
        if (accounts.any { it !== a && it.handle == handle }) throw Fail(409, "That handle is taken")
        a.fullName = r.fullName.trim()
        a.handle = handle
        a.headline = r.headline.trim()
        if (a.role == "freelancer") a.skills = r.skills.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        reply(MeResponse(a.toUser()))
    }
    route("POST", "me/verification") {
        val a = user()
        val r = read<VerificationRequest>()
        if (!r.legalName.trim().matches(Regex("[A-Za-z][A-Za-z .'-]+"))) throw Fail(400, "Enter your legal name as on your PAN")
        if (!r.pan.trim().uppercase().matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]"))) throw Fail(400, "Enter a valid PAN, like ABCDE1234F")
        val dob = runCatching { LocalDate.parse(r.dateOfBirth.trim()) }.getOrNull() ?: throw Fail(400, "Enter your date of birth as yyyy-mm-dd")
        if (Period.between(dob, LocalDate.now()).years < 18) throw Fail(400, "You must be 18 or older")
        a.kyc = true
        notify(a.id, "Identity verified", "Your KYC is complete.")
        reply(MeResponse(a.toUser()))
    }
    route("GET", "affiliate") {
        val a = user()
        val refs = accounts.filter { it.referredBy == a.id }
        reply(AffiliateResponse(
            affiliateCode(a), "${url}register?ref=${affiliateCode(a)}", AFFILIATE_PERCENT,
            refs.map { AffiliateReferral(it.fullName, it.kyc) },
            AffiliateStats(refs.size, refs.count { it.kyc }, transactions[a.id].orEmpty().filter { it.kind == "affiliate" }.sumOf { it.amountPaise }),
        ))
    }

    route("POST", "admin/users") {
        admin()
        val r = read<AdminCreateUserRequest>()
        if (!r.email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw Fail(400, "Enter a valid email")
        if (r.password.length < 8) throw Fail(400, "Password must be at least 8 characters")
        if (r.fullName.isBlank()) throw Fail(400, "Enter a name")
        if (r.role != "client" && r.role != "freelancer") throw Fail(400, "Choose a role")
        if (accountByEmail(r.email) != null) throw Fail(409, "An account with this email already exists")
        addAccount(r.email, r.password, r.fullName.trim(), r.role).emailVerified = r.skipEmailVerification
        reply(MessageResponse("User created"))
    }
    route("POST", "admin/users/{email}/password") {
        admin()
        val a = target()
        val pw = read<AdminResetPasswordRequest>().newPassword
        if (pw.length < 8) throw Fail(400, "Password must be at least 8 characters")
        a.password = pw
        sessions.values.removeAll { it == a.id }
        reply(MessageResponse("Password reset"))
    }
    route("POST", "admin/users/{email}/wallet") {
        admin()
        val a = target()
        val r = read<AdminWalletAdjustRequest>()
        val amount = Math.round(r.amount * 100)
        if (amount == 0L) throw Fail(400, "Enter an amount")
        if (r.reason.isBlank()) throw Fail(400, "Enter a reason")
        ledger(a, amount, "adjustment", "Adjustment: ${r.reason.trim()}")
        notify(a.id, "Wallet adjusted", "${if (amount > 0) "Credit" else "Debit"}: ${r.reason.trim()}")
        reply(AdminWalletAdjustResponse(a.balance))
    }
}
