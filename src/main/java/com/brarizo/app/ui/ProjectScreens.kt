/*
 * Compose screens for finding, posting, reviewing and awarding projects, plus the shared cards and
 * small helpers they use. Each screen takes the Graph from LocalGraph, a remembered coroutine
 * scope and a toaster. Data is loaded through ApiContent, actions are launched in that scope, and
 * outcomes appear as toasts. Screens that change data bump a reload counter passed as ApiContent's
 * first argument, and navigation goes through Nav push and pop. Dialogs are shown by nullable or
 * boolean state kept outside the scaffold, and they close by resetting that state.
 */
package com.brarizo.app.ui

import android.content.Context
import android.os.Environment
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.Graph
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.AcceptRequest
import com.brarizo.core.model.ApplyRequest
import com.brarizo.core.model.Freelancer
import com.brarizo.core.model.MilestoneInput
import com.brarizo.core.model.Project
import com.brarizo.core.model.Proposal
import com.brarizo.core.model.ProposalAttachment
import com.brarizo.core.model.User
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.StatusChip
import com.brarizo.core.ui.TagRow
import com.brarizo.core.ui.formatMoney
import com.brarizo.core.ui.prettyStatus
import com.brarizo.core.ui.shortDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The team screens pad their lists with this same 16 dp value.
 */
internal val listPadding = PaddingValues(16.dp)
private val listGap = Arrangement.spacedBy(10.dp)

/** Talent (clients start here) and open projects (freelancers start here). */
@Composable
fun DiscoverScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // Clients open on the talent tab and everyone else on open projects; the choice lives only in
    // this composition, so leaving the screen resets it.
    var tab by remember { mutableStateOf(if (user.isClient) "talent" else "projects") }
    // Holds the handle of the freelancer being invited. A non-null value shows InviteDialog below
    // the scaffold, and the dialog's close callback sets it back to null.
    val inviteHandle = remember { mutableStateOf<String?>(null) }
    TopBarScaffold("Discover") { m ->
        Column(m) {
            Row(Modifier.padding(horizontal = 16.dp)) { SortChips(tab, listOf("talent" to "Talent", "projects" to "Open projects")) { tab = it } }
            // Each tab has its own ApiContent with a fixed Unit first argument, so switching tabs
            // swaps which loader runs rather than changing an argument of one call.
            if (tab == "talent") ApiContent(Unit, { graph.discovery.talent() }) { r ->
                val list = r.freelancers
                if (list.isEmpty()) EmptyState("No talent yet.")
                LazyColumn(contentPadding = listPadding, verticalArrangement = listGap) {
                    // Rows are keyed by freelancer id through a selector that casts each item to
                    // Freelancer. The row content gets the scope, graph, toaster and the invite
                    // handle state.
                    items(list.size, key = TalentListKeys({ (it as Freelancer).id }, list), contentType = TalentListContentTypes(TalentListDefaultNull, list)) {
                        TalentListItemContent(list, user, scope, graph, toast, inviteHandle)(this, it)
                    }
                }
            } else ApiContent(Unit, { graph.discovery.projects() }) { r ->
                val list = r.projects
                if (list.isEmpty()) EmptyState("No open projects right now.")
                LazyColumn(contentPadding = listPadding, verticalArrangement = listGap) {
                    items(list.size, key = ProjectListKeys({ (it as Project).id }, list), contentType = ProjectListContentTypes(ProjectListDefaultNull, list)) {
                        ProjectListItemContent(list, nav)(this, it)
                    }
                }
            }
        }
    }
    // Composed after the scaffold, so the dialog sits on top of whichever tab is showing.
    inviteHandle.value?.let { handle -> InviteDialog(handle, graph, scope, toast) { inviteHandle.value = null } }
}

/** Picks one of the client's open projects and a message, then sends the invitation. */
@Composable
private fun InviteDialog(handle: String, graph: Graph, scope: CoroutineScope, toast: (String) -> Unit, onClose: () -> Unit) {
    // Nothing is chosen until a chip is tapped. Chips compare with ==, so the highlighted chip is
    // the one equal to the chosen project.
    var chosen by remember { mutableStateOf<Project?>(null) }
    val message = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text("Invite @$handle") },
        text = {
            Column {
                ApiContent(Unit, { graph.projects.mine() }) { r ->
                    val open = r.projects.filter { it.status == "open" }
                    Column {
                        if (open.isEmpty()) Text("Post a project first.")
                        open.forEach { p -> FilterChip(chosen == p, { chosen = p }, { Text(p.title) }) }
                    }
                }
                Field(message, "Message", lines = 2)
            }
        },
        confirmButton = {
            Button(onClick = { chosen?.let { p -> scope.launch { sendInvite(graph, p, handle, toast, onClose, message) } } }, enabled = chosen != null) { Text("Send invite") }
        },
        dismissButton = { TextButton(onClick = onClose) { Text("Cancel") } },
    )
}

/** Browse open projects, or the ones this freelancer saved. */
@Composable
fun FindWorkScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    // Starts on browse each time the screen enters composition.
    var tab by remember { mutableStateOf("browse") }
    TopBarScaffold("Find work") { m ->
        Column(m) {
            Row(Modifier.padding(horizontal = 16.dp)) { SortChips(tab, listOf("browse" to "Browse", "saved" to "Saved")) { tab = it } }
            // The tab is both ApiContent's first argument and the loader's switch: browse loads
            // discovery's open projects, and saved loads the saved list.
            ApiContent(tab, { if (tab == "browse") graph.discovery.projects() else graph.projects.saved() }) { r ->
                val list = r.projects
                if (list.isEmpty()) EmptyState(if (tab == "browse") "No open projects right now." else "No saved projects.")
                LazyColumn(contentPadding = listPadding, verticalArrangement = listGap) {
                    // Both branches key rows by project id; only the content-type helper and the
                    // row content differ.
                    if (tab == "browse") items(list.size, key = FindWorkItemKey({ (it as Project).id }, list), contentType = FindWorkItemContentType(FindWorkBrowseNullContentType, list)) { FindWorkBrowseItemContent(list, nav)(this, it) }
                    else items(list.size, key = FindWorkItemKey({ (it as Project).id }, list), contentType = FindWorkItemContentTypeOf(FindWorkSavedNullContentType, list)) { FindWorkSavedItemContent(list, nav)(this, it) }
                }
            }
        }
    }
}

/**
 * Lists the client's own projects, with a top-bar button that pushes the post screen.
 */
@Composable
fun ClientProjectsScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // clientProjectActionClick increments this after a successful close, which hands ApiContent a
    // new first argument.
    val reload = remember { mutableStateOf(0) }
    TopBarScaffold("Projects", action = { TextButton(onClick = { nav.push(Screen.PostProject) }) { Text("Post a project") } }) { m ->
        ApiContent(reload.value, { graph.projects.mine() }, m) { r ->
            LazyColumn(contentPadding = listPadding, verticalArrangement = listGap) {
                // Here the empty message is a list item, so it shares the list's padding and
                // scrolling.
                if (r.projects.isEmpty()) item { EmptyState("No projects yet. Post your first one.") }
                // Called inside the LazyColumn scope to add the rows, with reload handed over so
                // row actions can bump it.
                ClientProjectItem(r.projects, nav, reload, scope, graph, toast)
            }
        }
    }
}

@Composable
fun PostProjectScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // Four fields, in order: title, description, comma-separated skills and budget. All four go to
    // postProject as raw strings.
    val f = remember { List(4) { mutableStateOf("") } }
    val type = remember { mutableStateOf("fixed") }
    val level = remember { mutableStateOf("intermediate") }
    val sealed = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    TopBarScaffold("Post a project", { nav.pop() }) { m ->
        Column(m.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Field(f[0], "Title")
            Field(f[1], "Description", lines = 3)
            Field(f[2], "Skills (comma separated)")
            Field(f[3], "Budget (₹)")
            SortChips(type.value, listOf("fixed" to "Fixed price", "hourly" to "Hourly")) { type.value = it }
            SortChips(level.value, listOf("entry" to "Entry", "intermediate" to "Intermediate", "expert" to "Expert")) { level.value = it }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(sealed.value, { sealed.value = it })
                Text("Sealed bids")
            }
            // busy is set before the coroutine starts, so the button is disabled at once and a
            // second tap cannot post twice. This screen never clears busy, so re-enabling the
            // button is left to postProject.
            Button(onClick = {
                busy.value = true
                scope.launch { postProject(graph, toast, nav, f[0], f[1], f[2], f[3], type, level, sealed, busy) }
            }, enabled = !busy.value) { Text("Post project") }
        }
    }
}

/** The project; its owner opens the proposals, a freelancer saves it and applies. */
@Composable
fun ProjectDetailScreen(user: User, project: Project, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // Seeded from the project passed in; toggleSaved updates this state, while the Project object
    // keeps its original flag.
    val saved = remember { mutableStateOf(project.saved) }
    // Local only: it flips to true inside onSuccess, which swaps the form for the applied message
    // in this composition.
    var applied by remember { mutableStateOf(project.applied) }
    val f = remember { List(3) { mutableStateOf("") } }
    TopBarScaffold(project.title, { nav.pop() }) { m ->
        Column(m.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                StatusChip(project.status)
                Text("${formatMoney(project.budgetPaise)} · ${prettyStatus(project.type)}", color = MaterialTheme.colorScheme.primary)
            }
            Text("By ${project.clientName} · ${shortDate(project.createdAt)}", style = MaterialTheme.typography.labelMedium)
            if (project.experienceLevel.isNotBlank()) Text("Level: ${prettyStatus(project.experienceLevel)}" + if (project.sealed) " · sealed bids" else "")
            Text(project.description)
            TagRow(project.skills)
            // Only the owning client, matched by user id, sees this button. Its count comes from
            // the Project carried on the stack.
            if (user.id == project.clientId) Button(onClick = { nav.push(Screen.Proposals(project)) }) { Text("Proposals (${project.proposalsCount})") }
            if (user.isFreelancer) {
                OutlinedButton(onClick = { scope.launch { toggleSaved(graph, project, toast, saved) } }) { Text(if (saved.value) "Unsave" else "Save") }
                if (applied) Text("You applied to this project.", fontWeight = FontWeight.SemiBold)
                else if (project.status == "open") {
                    Text("Apply", style = MaterialTheme.typography.titleMedium)
                    Field(f[0], "Cover letter", lines = 4)
                    Field(f[1], "Your bid (₹)")
                    Field(f[2], "Days to deliver")
                    Button(onClick = {
                        scope.launch {
                            // Days are parsed with toIntOrNull, so blank or non-numeric input such
                            // as "ten" is sent as 0. The bid is sent as the typed string.
                            apiCall(graph, "Couldn't apply", toast) { graph.projects.apply(project.id, ApplyRequest(f[0].value, f[1].value, f[2].value.toIntOrNull() ?: 0)) }
                                .onSuccess { toast(it.message); applied = true }
                        }
                    }) { Text("Send proposal") }
                }
            }
        }
    }
}

@Composable
fun ProposalsScreen(project: Project, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val context = LocalContext.current
    val reload = remember { mutableStateOf(0) }
    // The proposal whose award dialog is open, or null when none is. Each card receives it, and
    // both dialog callbacks reset it.
    val awardFor = remember { mutableStateOf<Proposal?>(null) }
    TopBarScaffold("Proposals", { nav.pop() }) { m ->
        ApiContent(reload.value, { graph.projects.proposals(project.id) }, m) { r ->
            val list = r.proposals
            if (list.isEmpty()) EmptyState("No proposals yet.")
            LazyColumn(contentPadding = listPadding, verticalArrangement = listGap) {
                // Rows are keyed by proposal id. Each card also gets reload, nav, the project and
                // the award state.
                items(list.size, key = ProposalItemsKey({ (it as Proposal).id }, list), contentType = ProposalItemsContentType(ProposalItemsNullContentType, list)) { i ->
                    ListCard { ProposalCardContent(list[i], scope, graph, toast, context, reload, nav, project, awardFor) }
                }
            }
        }
    }
    // Cancel only clears the dialog. A completed award also bumps reload, so ApiContent receives a
    // new counter value.
    awardFor.value?.let { p -> AwardDialog(p, graph, scope, toast, { awardFor.value = null }) { awardFor.value = null; reload.value++ } }
}

/** Milestones for the contract that awarding [p] creates. */
@Composable
private fun AwardDialog(p: Proposal, graph: Graph, scope: CoroutineScope, toast: (String) -> Unit, onClose: () -> Unit, onDone: () -> Unit) {
    // Starts with one blank milestone; the rows live only while the dialog is composed, so
    // reopening it starts again from one row.
    val rows = remember { mutableStateListOf(MilestoneInput("", "")) }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text("Award ${p.freelancerName ?: "proposal"}") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                rows.forEachIndexed { i, r ->
                    OutlinedTextField(r.title, { rows[i] = r.copy(title = it) }, label = { Text("Milestone ${i + 1} title") })
                    OutlinedTextField(r.amount, { rows[i] = r.copy(amount = it) }, label = { Text("Milestone ${i + 1} amount (₹)") })
                }
                // Appends a blank row. This dialog offers no way to remove a row.
                TextButton(onClick = { rows += MilestoneInput("", "") }) { Text("Add milestone") }
            }
        },
        confirmButton = {
            Button(onClick = {
                scope.launch { apiCall(graph, "Couldn't award", toast) { graph.projects.award(p.id, AcceptRequest(rows.toList())) }.onSuccess { toast(it.message); onDone() } }
            }) { Text("Award contract") }
        },
        dismissButton = { TextButton(onClick = onClose) { Text("Cancel") } },
    )
}

@Composable
fun ProjectCard(project: Project, onClick: () -> Unit) {
    // The whole card is clickable; the caller decides where a tap leads.
    ListCard(Modifier.clickable(onClick = onClick)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(project.title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            StatusChip(project.status)
        }
        Text("${formatMoney(project.budgetPaise)} · ${prettyStatus(project.type)} · ${project.proposalsCount} proposals", color = MaterialTheme.colorScheme.primary)
        // Shows at most the first 140 characters of the description, and at most the first six
        // skills below it.
        Text(project.description.take(140), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        TagRow(project.skills.take(6))
    }
}

/**
 * Invite and Add contact appear independently, each only when its flag is true; the value
 * onMessage returns is ignored.
 */
@Composable
fun FreelancerCard(freelancer: Freelancer, canInvite: Boolean, onInvite: () -> Unit, hasHandle: Boolean, onMessage: () -> Any) {
    ListCard {
        Text(freelancer.fullName, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        // The handle line is omitted when handle is null, and the headline when it is null or
        // blank.
        freelancer.handle?.let { Text("@$it", style = MaterialTheme.typography.labelMedium) }
        freelancer.headline?.takeIf { it.isNotBlank() }?.let { Text(it) }
        TagRow(freelancer.skills.take(6))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (canInvite) Button(onClick = onInvite) { Text("Invite") }
            if (hasHandle) OutlinedButton(onClick = { onMessage() }) { Text("Add contact") }
        }
    }
}

/** Downloads the attachment from the server into the app's Downloads folder. */
internal class OpenAttachment(private val scope: CoroutineScope, private val context: Context, private val graph: Graph, private val att: ProposalAttachment, private val toast: (String) -> Unit) : () -> Unit {
    /**
     * Fetches the bytes in scope, writes them on the IO dispatcher, and toasts either the saved
     * name or the error's message.
     */
    override fun invoke() {
        scope.launch {
            when (val r = graph.projects.attachment(att.id)) {
                is ApiResult.Ok -> {
                    // Falls back to internal storage when getExternalFilesDir returns null.
                    val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
                    // Only the text after the last slash names the file, so "docs/brief.pdf" is
                    // saved as brief.pdf. A blank result, such as from "docs/", falls back to the
                    // attachment id. A file of the same name is overwritten.
                    withContext(Dispatchers.IO) { File(dir, att.filename.substringAfterLast('/').ifBlank { att.id }).writeBytes(r.data) }
                    toast("Saved ${att.filename} to Downloads")
                }
                is ApiResult.Err -> toast(r.message)
            }
        }
    }
}

/**
 * Uses 1024-based units. 512 gives "512 B"; 1536 gives "1 KB" because the division is on whole
 * numbers; 1572864 gives "1.5 MB". Locale.US keeps the decimal point a dot.
 */
fun formatBytes(bytes: Long): String = when {
    bytes < 1024 -> "$bytes B"
    bytes < 1024 * 1024 -> "${bytes / 1024} KB"
    else -> String.format(java.util.Locale.US, "%.1f MB", bytes / 1048576.0)
}

/**
 * Options pair a key with its label. The chip whose key equals selected is highlighted, and a tap
 * reports its key for the caller to store. When selected matches no key, no chip is highlighted.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable fun SortChips(selected: String, options: List<Pair<String, String>>, onSelect: (String) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        options.forEach { (key, label) -> FilterChip(key == selected, { onSelect(key) }, { Text(label) }) }
    }
}

/**
 * Returns a RowScope content lambda, the shape a Button's content takes, that shows the proposal
 * count.
 */
fun projectDetailLabel(project: Project): @Composable RowScope.() -> Unit = { Text("Details · ${project.proposalsCount} proposals") }

/** Closes the project, then reloads the list. */
fun clientProjectActionClick(scope: CoroutineScope, graph: Graph, project: Project, toast: (String) -> Unit, reload: MutableState<Int>): () -> Unit = {
    scope.launch { apiCall(graph, "Couldn't close", toast) { graph.projects.close(project.id) }.onSuccess { toast(it.message); reload.value++ } }
}
