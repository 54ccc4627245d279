/*
 * Account-area screens: the account hub with links to the role's pushed screens, profile editing,
 * identity verification, the affiliate summary and admin tools. Forms are built from Field inputs
 * over remembered text state inside the scrolling Form column. A button reads that state, builds a
 * request and launches it on the composition's coroutine scope through apiCall, which toasts
 * failures, so only the success path is written here. Successful profile and verification calls
 * replace the session user with the server's answer and pop back. Read-only data is loaded by
 * ApiContent, which refetches when its key changes.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.AdminCreateUserRequest
import com.brarizo.core.model.AdminQuestionRequest
import com.brarizo.core.model.AdminWalletAdjustRequest
import com.brarizo.core.model.ProfileUpdateRequest
import com.brarizo.core.model.QuestionOption
import com.brarizo.core.model.User
import com.brarizo.core.model.VerificationRequest
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.formatMoney
import com.brarizo.core.ui.prettyStatus
import kotlinx.coroutines.launch

/** The user's name, role and handle, a way to each pushed screen of the role, and sign out. */
@Composable
fun AccountScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    // The order here is the button order. Invitations, Assessments and My gigs appear only for
    // freelancers, and Admin extras only for admins.
    val links = buildList {
        add("Notifications" to Screen.Notifications)
        if (user.isFreelancer) add("Invitations" to Screen.Invitations)
        add("Edit profile" to Screen.EditProfile)
        if (user.isFreelancer) add("Assessments" to Screen.Assessments)
        add("Wallet" to Screen.Wallet)
        add("Affiliate" to Screen.Affiliate)
        add("Contests" to Screen.Contests)
        add("Gig store" to Screen.GigStore)
        if (user.isFreelancer) add("My gigs" to Screen.MyGigs)
        add("Gig orders" to Screen.GigOrders)
        if (user.admin) add("Admin extras" to Screen.AdminExtras)
    }
    TopBarScaffold("Account") { m ->
        // A plain scrolling column, so every link is in the tree (and reachable by scrolling).
        Form(m) {
            ListCard {
                Text(user.fullName, style = MaterialTheme.typography.titleLarge)
                // Shows the prettified role and, when a handle exists, "@" plus the handle, joined
                // by a middle dot; with no handle only the role is shown.
                Text(listOfNotNull(prettyStatus(user.role), user.handle?.let { "@$it" }).joinToString(" · "))
                user.headline?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            links.forEach { (label, screen) ->
                OutlinedButton(onClick = { nav.push(screen) }, Modifier.fillMaxWidth()) { Text(label) }
            }
            // Sign out only calls session.logout on the screen's coroutine scope; nothing in this
            // screen navigates afterwards.
            Button(onClick = { scope.launch { graph.session.logout() } }, Modifier.fillMaxWidth()) { Text("Sign out") }
        }
    }
}

/** A padded column that scrolls, for the forms of this file. */
@Composable
private fun Form(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) =
    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)

/**
 * The state is remembered without keys, so initial is read only on first composition; a later
 * change to the passed value does not reset what the user typed.
 */
@Composable
private fun rememberText(initial: String = "") = remember { mutableStateOf(initial) }

@Composable
fun EditProfileScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val name = rememberText(user.fullName)
    val headline = rememberText(user.headline.orEmpty())
    val handle = rememberText(user.handle.orEmpty())
    // Skills are edited as one comma-separated string, for example "Kotlin, SQL".
    val skills = rememberText(user.skills.joinToString(", "))
    TopBarScaffold("Edit profile", { nav.pop() }) { m ->
        Form(m) {
            Field(name, "Full name")
            Field(headline, "Headline")
            Field(handle, "Handle")
            // The skills field is hidden for non-freelancers, but its prefilled value is still
            // sent below, so their stored skills go back unchanged.
            if (user.isFreelancer) Field(skills, "Skills (comma separated)")
            // The click trims each field and splits skills on commas, dropping blanks: " Kotlin,
            // ,SQL " becomes [Kotlin, SQL].
            Button(onClick = {
                val body = ProfileUpdateRequest(name.value.trim(), headline.value.trim(), handle.value.trim(),
                    skills.value.split(',').map { it.trim() }.filter { it.isNotEmpty() })
                scope.launch {
                    // On success the returned user replaces the session's copy before popping, so
                    // screens reading the session see the saved values. On failure apiCall has
                    // already toasted and the form stays open.
                    apiCall(graph, "Could not save", toast) { graph.profile.update(body) }
                        .onSuccess { graph.session.update(it); toast("Profile saved"); nav.pop() }
                }
            }, Modifier.fillMaxWidth()) { Text("Save") }
        }
    }
}

/** Identity details (KYC); the server checks their form, then marks the user verified. */
@Composable
fun VerificationScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val legalName = rememberText(user.fullName)
    val pan = rememberText()
    val dob = rememberText()
    TopBarScaffold("Verification", { nav.pop() }) { m ->
        Form(m) {
            // An already verified user sees only this line; return@Form ends the column's content,
            // so no fields or button are drawn.
            if (user.isKycVerified) {
                Text("Your identity is verified.")
                return@Form
            }
            Text("Enter your details as they appear on your PAN card.")
            Field(legalName, "Legal name")
            Field(pan, "PAN")
            Field(dob, "Date of birth (yyyy-mm-dd)")
            Button(onClick = {
                val body = VerificationRequest(legalName.value.trim(), pan.value.trim(), dob.value.trim())
                scope.launch {
                    // As with the profile, the user the server returns replaces the session copy
                    // before the screen pops.
                    apiCall(graph, "Verification failed", toast) { graph.profile.verify(body) }
                        .onSuccess { graph.session.update(it); toast("Identity verified"); nav.pop() }
                }
            }, Modifier.fillMaxWidth()) { Text("Submit") }
        }
    }
}

@Composable
fun AffiliateScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    TopBarScaffold("Affiliate", { nav.pop() }) { m ->
        ApiContent(Unit, { graph.engagement.affiliate() }, m) { a ->
            LazyColumn(contentPadding = listPadding, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    ListCard {
                        Text("Your referral code", style = MaterialTheme.typography.labelMedium)
                        Text(a.code, style = MaterialTheme.typography.headlineSmall)
                        Text(a.shareUrl, style = MaterialTheme.typography.bodySmall)
                        // Drops only a trailing ".0", so 10.0 shows as "10" and 7.5 as "7.5".
                        Text("You earn ${a.commissionPercent.toString().removeSuffix(".0")}% of what your referrals pay.")
                    }
                }
                item {
                    val s = a.stats
                    // The singular is used only for exactly one: 1 gives "1 referral", while 0 and
                    // 3 give "referrals".
                    Text("${s.total} referral${if (s.total == 1) "" else "s"} · ${s.converted} converted · ${formatMoney(s.earnedPaise)} earned")
                }
                items(a.referrals) { r ->
                    ListCard {
                        Text(r.name, style = MaterialTheme.typography.titleSmall)
                        Text(if (r.converted) "Converted" else "Signed up")
                    }
                }
            }
        }
    }
}

/** Admin tools: create a user, reset a password, adjust a wallet, the assessment question bank. */
@Composable
fun AdminExtrasScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val email = rememberText()
    val name = rememberText()
    val password = rememberText()
    val role = rememberText("freelancer")
    val target = rememberText()
    val newPassword = rememberText()
    val amount = rememberText()
    val reason = rememberText()
    val skill = rememberText()
    val level = rememberText("1")
    val question = rememberText()
    // Four option fields, A to D. List's builder is inline, so each rememberText call keeps its
    // own slot in a fixed order.
    val options = List(4) { rememberText() }
    val correct = rememberText("A")
    // The last balance returned by a wallet adjustment, null until one succeeds.
    var balance by remember { mutableStateOf<Long?>(null) }
    // Bumped after a question is added; it is the ApiContent key below, so the question list
    // reloads.
    var questionsKey by remember { mutableIntStateOf(0) }
    // Shared launcher for the admin calls: apiCall toasts failures with the given prefix, and ok
    // runs only with a successful result.
    fun <T> send(fail: String, call: suspend () -> com.brarizo.core.net.ApiResult<T>, ok: (T) -> Unit) {
        scope.launch { apiCall(graph, fail, toast) { call() }.onSuccess(ok) }
    }
    TopBarScaffold("Admin extras", { nav.pop() }) { m ->
        Form(m) {
            Text("Create a user", style = MaterialTheme.typography.titleMedium)
            Field(email, "Email", KeyboardType.Email)
            Field(name, "Full name")
            Field(password, "Password", KeyboardType.Password)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The role chips act as a single choice; role holds one of these two strings,
                // freelancer by default.
                listOf("freelancer", "client").forEach { r -> FilterChip(role.value == r, { role.value = r }, label = { Text(prettyStatus(r)) }) }
            }
            Button(onClick = {
                send("Could not create", { graph.adminExtras.createUser(AdminCreateUserRequest(email.value.trim(), name.value.trim(), role.value, password.value)) }) { toast(it.message) }
            }, Modifier.fillMaxWidth()) { Text("Create user") }

            Text("An existing user", style = MaterialTheme.typography.titleMedium)
            Field(target, "User email", KeyboardType.Email)
            Field(newPassword, "New password", KeyboardType.Password)
            OutlinedButton(onClick = {
                send("Could not reset", { graph.adminExtras.resetPassword(target.value, newPassword.value) }) { toast(it.message) }
            }, Modifier.fillMaxWidth()) { Text("Reset password") }
            Field(amount, "Amount in rupees (negative to debit)")
            Field(reason, "Reason")
            // A non-numeric amount toasts and returns before any call. The value is sent as a
            // Double in rupees, negative to debit, as the label says.
            OutlinedButton(onClick = {
                val rupees = amount.value.trim().toDoubleOrNull() ?: return@OutlinedButton toast("Enter an amount")
                send("Could not adjust", { graph.adminExtras.adjustWallet(target.value, AdminWalletAdjustRequest(rupees, reason.value.trim())) }) { balance = it.balance }
            }, Modifier.fillMaxWidth()) { Text("Adjust wallet") }
            // Shown only after an adjustment succeeds; it remains until the next successful
            // adjustment replaces it.
            balance?.let { Text("New balance: ${formatMoney(it)}") }

            Text("Assessment questions", style = MaterialTheme.typography.titleMedium)
            Field(skill, "Skill")
            Field(level, "Level", KeyboardType.Number)
            Field(question, "Question")
            // 'A' + i yields the option letters A, B, C and D.
            options.forEachIndexed { i, o -> Field(o, "Option ${'A' + i}") }
            Field(correct, "Correct option (A-D)")
            // Blank options are dropped but keep their letters, so filling A, B and D sends keys
            // A, B and D. An unparseable level becomes 0, and the correct key is uppercased, so
            // "b" becomes "B".
            Button(onClick = {
                val opts = options.mapIndexed { i, o -> QuestionOption("${'A' + i}", o.value.trim()) }.filter { it.text.isNotEmpty() }
                val body = AdminQuestionRequest(skill.value.trim(), level.value.trim().toIntOrNull() ?: 0, question.value.trim(), opts, correct.value.trim().uppercase())
                send("Could not add", { graph.adminExtras.addQuestion(body) }) { toast(it.message); questionsKey++ }
            }, Modifier.fillMaxWidth()) { Text("Add question") }
            // Loaded inside the form, this list fetches on first composition and again whenever
            // questionsKey changes.
            ApiContent(questionsKey, { graph.adminExtras.questions() }) { r ->
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    r.questions.forEach { q ->
                        ListCard {
                            Text("${q.skill} · level ${q.level}", style = MaterialTheme.typography.labelMedium)
                            Text(q.question)
                            Text(q.options.joinToString("  ") { "${it.key}) ${it.text}" } + "  · answer ${q.correctKey}", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}
