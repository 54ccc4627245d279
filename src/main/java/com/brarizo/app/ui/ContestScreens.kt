/*
 * Builds the contest list and contest detail screens, plus the two form dialogs they open. Each
 * screen keeps its own remembered state holders: a reload counter that feeds ApiContent's key so
 * bumping it refetches, and booleans for which dialog is showing. Button actions launch on the
 * screen's coroutine scope and hand those same holders to suspend helpers, which can close a
 * dialog, flip the list filter or bump the counter. Each dialog keeps its own field text and a
 * busy flag, and clears the flag only when the caller invokes the done callback it was given.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.Contest
import com.brarizo.core.model.ContestEntry
import com.brarizo.core.model.User
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.formatMoney
import com.brarizo.core.ui.prettyStatus
import kotlinx.coroutines.launch

/**
 * Contest screens. ContestsScreen lists contests; clients can switch to the contests
 * they posted and create a new one (prize and fee are escrowed). ContestDetailScreen
 * shows a contest with its entries; freelancers can enter an open contest and the
 * host can award an entry or cancel the contest.
 */

@Composable
fun ContestsScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toaster = rememberToaster()
    // Reload counter read by ApiContent's key; it is handed to createContest so a successful
    // create can trigger a refetch.
    val reload = remember { mutableIntStateOf(0) }
    // Kept as a MutableState object rather than only a delegate because loadContests and
    // createContest receive the holder itself; mineOnly below delegates to this same state, so a
    // write through either is seen by both.
    val mine = remember { mutableStateOf(false) }
    // Passed to createContest as well, so that call can close the dialog itself.
    val showCreate = remember { mutableStateOf(false) }
    var mineOnly by mine

    val title = if (mineOnly) "My contests" else "Contests"

    // The fetch lambda is remembered only on graph, but loadContests reads the mine state each
    // time it runs, so it always uses the current toggle; mineOnly is also in the key so flipping
    // it refetches.
    TopBarScaffold(title = title, onBack = { nav.pop() }) { m ->
        ApiContent(
            key = reload.intValue to mineOnly,
            fetch = remember(graph) { suspend { loadContests(graph, mine) } },
            modifier = m,
        ) { resp ->
            LazyColumn(
                Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Only clients get the filter toggle and the create button; everyone else sees
                // just the list.
                if (user.isClient) {
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // The button is labelled with the view it switches to, not the one
                            // currently shown.
                            OutlinedButton(onClick = { mineOnly = !mineOnly }) {
                                Text(if (mineOnly) "All contests" else "My contests")
                            }
                            Button(onClick = { showCreate.value = true }) { Text("New contest") }
                        }
                    }
                }
                // The empty message depends on the filter, and the items call below still runs
                // with a count of zero.
                if (resp.contests.isEmpty()) {
                    item {
                        EmptyState(
                            if (mineOnly) "You haven't posted any contests yet." else "No open contests right now.",
                        )
                    }
                }
                val list = resp.contests
                // The key lambda casts each element to Contest and reads its id. The key and
                // content-type helpers are given the same list that supplies the count, so index
                // lookups stay in range.
                items(list.size, key = ContestsKeyFn({ (it as Contest).id }, list), contentType = ContestsContentTypeFn(ContestsNullContentType, list)) {
                    ContestsItemContent(this, it, list, nav)
                }
            }
        }
    }

    // Drawn outside the scaffold, so the dialog sits over whatever ApiContent is showing,
    // including loading or error states.
    if (showCreate.value) {
        CreateContestDialog(
            onDismiss = { showCreate.value = false },
            onCreate = { title, brief, prize, days, done ->
                // On success createContest closes the dialog and switches to the host's own list
                // so the new contest is visible; done() runs on both outcomes.
                scope.launch { createContest(graph, title, brief, prize, days, toaster, done, showCreate, mine, reload) }
            },
        )
    }
}

/**
 * One tappable contest summary: title and prize on one line, a shortened brief, then the entry
 * count, status and optional closing date. The whole column is clickable, not just the title.
 */
@Composable
internal fun ContestCard(c: Contest, onOpen: () -> Unit) {
    ListCard {
        Column(Modifier.fillMaxWidth().clickable(onClick = onOpen)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // weight(1f) gives the title all the width the prize doesn't use, so a long title
                // wraps instead of pushing the prize off the row.
                Text(c.title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                Text(
                    formatMoney(c.prizePaise),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The ellipsis appears only past 140 characters. A 200-character brief shows its first
            // 140 plus "…", and a 140-character brief shows whole.
            Text(
                c.brief.take(140) + if (c.brief.length > 140) "…" else "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // With a null deadline the closing segment is dropped entirely; otherwise only its
            // first ten characters are shown.
            Text(
                "${c.entriesCount} entries · ${prettyStatus(c.status)}" +
                    (c.deadline?.let { " · closes ${it.take(10)}" } ?: ""),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * The title comes in as a parameter so the top bar has it before the fetch finishes. The fetch is
 * remembered per graph and contestId, while the key is only the reload counter, so bumping the
 * counter refetches the same contest.
 */
@Composable
fun ContestDetailScreen(
    contestId: String,
    contestTitle: String,
    user: User,
    nav: Nav,
    modifier: Modifier = Modifier,
) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toaster = rememberToaster()
    // Handed both to each entry row and to enterContest, so either an award or a new entry can
    // force a refetch.
    val reload = remember { mutableIntStateOf(0) }
    val showEnter = remember { mutableStateOf(false) }

    TopBarScaffold(title = contestTitle, onBack = { nav.pop() }) { m ->
        ApiContent(
            key = reload.intValue,
            fetch = remember(graph, contestId) { DetailFetch(graph, contestId) },
            modifier = m,
        ) { resp ->
            val isOpen = resp.contest.status == "open"
            LazyColumn(
                Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item {
                    Column {
                        Text(resp.contest.brief)
                        Spacer(Modifier.height(6.dp))
                        Text(
                            formatMoney(resp.contest.prizePaise) + " prize · " + prettyStatus(resp.contest.status) +
                                (resp.contest.deadline?.let { " · closes ${it.take(10)}" } ?: ""),
                            fontWeight = FontWeight.SemiBold,
                        )
                        Spacer(Modifier.height(8.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // All three conditions must hold: not the host, status exactly "open"
                            // and a freelancer account. For a host of a closed contest the row
                            // renders empty.
                            if (!resp.isHost && isOpen && user.isFreelancer) {
                                Button(onClick = { showEnter.value = true }) { Text("Enter contest") }
                            }
                            // Only the host of an open contest can cancel it (the prize is refunded).
                            // Success leaves the screen rather than reloading, since the contest is
                            // no longer open.
                            if (resp.isHost && isOpen) {
                                OutlinedButton(
                                    onClick = { scope.launch { CancelContest(graph, contestId, toaster, nav).run() } },
                                    colors = ButtonDefaults.outlinedButtonColors(
                                        contentColor = MaterialTheme.colorScheme.error,
                                    ),
                                ) { Text("Cancel contest") }
                            }
                        }
                    }
                }
                // The host is nudged to share the contest; any other viewer is told an entry will
                // show up here.
                if (resp.entries.isEmpty()) {
                    item {
                        EmptyState(
                            if (resp.isHost) {
                                "No entries yet — share your contest!"
                            } else {
                                "Enter this contest to see your submission here."
                            },
                        )
                    }
                }
                // Entries are keyed by id so a reload after picking a winner updates rows in
                // place; each row carries the host's award action.
                val entries = resp.entries
                // Each row gets the whole response and the open flag, plus the scope, graph,
                // contest id, toaster and reload holder its action needs.
                items(entries.size, key = ContestDetailKeyFn({ (it as ContestEntry).id }, entries), contentType = ContestDetailContentTypeFn(ContestDetailNullContentType, entries)) {
                    ContestDetailItemContent(this, it, entries, resp, isOpen, scope, graph, contestId, toaster, reload)
                }
            }
        }
    }

    // Shown only while showEnter is true; the Enter button sets it and dismissing the dialog
    // clears it.
    if (showEnter.value) {
        EnterContestDialog(
            onDismiss = { showEnter.value = false },
            // On success enterContest closes the dialog and reloads so the new entry appears.
            onSubmit = { title, description, url, done ->
                scope.launch { enterContest(graph, contestId, title, description, url, toaster, done, showEnter, reload) }
            },
        )
    }
}

/**
 * Contest creation form. The confirm button stays disabled until the trimmed title has at least 5
 * characters, the trimmed brief at least 30, the prize is at least 500 and the days value is in
 * 1..60. busy then blocks repeat taps until the caller runs the done callback.
 */
@Composable
private fun CreateContestDialog(
    onDismiss: () -> Unit,
    onCreate: (String, String, String, Int, () -> Unit) -> Unit,
) {
    var title by remember { mutableStateOf("") }
    var brief by remember { mutableStateOf("") }
    var prize by remember { mutableStateOf("") }
    // Starts at "14", so the days field already passes validation unless the user edits it.
    var days by remember { mutableStateOf("14") }
    var busy by remember { mutableStateOf(false) }
    // Worked cases: a prize of "499" or an empty prize (read as 0) disables the button, and so do
    // days of "0" or "61". Prize "500" with days "60" passes, given a long enough title and brief.
    val valid = title.trim().length >= 5 && brief.trim().length >= 30 &&
        (prize.toLongOrNull() ?: 0L) >= 500L && (days.toIntOrNull() ?: 0) in 1..60
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Create contest") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    "Prize + your plan's fee are escrowed from your wallet now.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                OutlinedTextField(title, { title = it }, label = { Text("Title") }, singleLine = true)
                OutlinedTextField(brief, { brief = it }, label = { Text("Brief") }, minLines = 3)
                // Only digits are kept, so the prize can't carry a sign or a decimal point. A
                // digit string too long for a Long makes toLongOrNull return null, which counts as
                // 0 and fails validation.
                OutlinedTextField(prize, { prize = it.filter(Char::isDigit) }, label = { Text("Prize") }, singleLine = true)
                // Same digit-only filter as the prize. Clearing the field makes toIntOrNull return
                // null, which counts as 0 and fails the 1..60 range.
                OutlinedTextField(days, { days = it.filter(Char::isDigit) }, label = { Text("Days open") }, singleLine = true)
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    busy = true
                    onCreate(title.trim(), brief.trim(), prize.trim(), days.toIntOrNull() ?: 14) {
                        // Runs when the caller's work ends, whether it succeeded or failed, so
                        // after a failure the user can edit the form and submit again.
                        busy = false
                    }
                },
                enabled = valid && !busy,
            ) { Text(if (busy) "Publishing…" else "Escrow & publish") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/**
 * Entry submission form. It requires a trimmed title of at least 3 characters and a trimmed
 * description of at least 20. The link is optional and passed through trimmed, possibly empty.
 */
@Composable
private fun EnterContestDialog(
    onDismiss: () -> Unit,
    onSubmit: (String, String, String, () -> Unit) -> Unit,
) {
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var url by remember { mutableStateOf("") }
    // Set before onSubmit and cleared only by its done callback, so a slow request can't be sent
    // twice.
    var busy by remember { mutableStateOf(false) }
    val valid = title.trim().length >= 3 && description.trim().length >= 20
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Enter contest") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(title, { title = it }, label = { Text("Title") }, singleLine = true)
                OutlinedTextField(description, { description = it }, label = { Text("Description") }, minLines = 3)
                // No format or emptiness check is applied to the link, and it plays no part in
                // whether the submit button is enabled.
                OutlinedTextField(url, { url = it }, label = { Text("Link") }, singleLine = true)
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    busy = true
                    onSubmit(title.trim(), description.trim(), url.trim()) { busy = false }
                },
                enabled = valid && !busy,
            ) { Text(if (busy) "Submitting…" else "Submit entry") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
