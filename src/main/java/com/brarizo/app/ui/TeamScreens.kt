/*
 * Compose screens for listing, joining, creating and managing teams, plus the cards and rows they
 * display. Both screens read the Graph from LocalGraph, launch API calls in a remembered scope and
 * report outcomes as toasts. A reload counter is passed as ApiContent's first argument and bumped
 * after each successful change. The detail screen hands its role-change action down through
 * LocalRoleChange, so MemberRow can use it without a parameter. Its invite dialog and the list
 * screen's create dialog are shown by boolean state outside the scaffold.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.Team
import com.brarizo.core.model.TeamInvitation
import com.brarizo.core.model.TeamMember
import com.brarizo.core.model.User
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.StatusChip
import kotlinx.coroutines.launch

/**
 * Lists the user's teams and lets them join one with an invitation token or create a new team.
 */
@Composable
fun TeamsScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // Bumped after a successful join; it is also passed to createTeam.
    val reload = remember { mutableStateOf(0) }
    val showCreate = remember { mutableStateOf(false) }
    // The token is trimmed before sending and cleared only after a successful join, so a failed
    // attempt keeps it for editing.
    var token by remember { mutableStateOf("") }
    TopBarScaffold("Teams", action = { TextButton({ showCreate.value = true }) { Text("New team") } }) { m ->
        Column(m.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(token, { token = it }, Modifier.weight(1f), label = { Text("Invitation token") }, singleLine = true)
                Button({
                    scope.launch {
                        when (val r = graph.teams.acceptInvitation(token.trim())) {
                            is ApiResult.Ok -> { token = ""; toast("Joined the team"); reload.value++ }
                            is ApiResult.Err -> toast(r.message)
                        }
                    }
                }) { Text("Join") }
            }
            ApiContent(reload.value, { loadTeams(graph) }) { data ->
                val teams = data.teams
                if (teams.isEmpty()) EmptyState("No teams yet")
                LazyColumn {
                    // Rows are keyed by team id; TeamItem receives the index, the whole list and
                    // nav.
                    items(teams.size, key = ItemKeyAt({ it.id }, teams), contentType = ContentTypeAt(NullContentType, teams), itemContent = { TeamItem(it, teams, nav) })
                }
            }
        }
    }
    if (showCreate.value) {
        // name and desc are remembered inside this branch, so they reset to empty each time the
        // dialog opens again.
        var name by remember { mutableStateOf("") }
        var desc by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showCreate.value = false },
            title = { Text("New team") },
            text = {
                Column {
                    OutlinedTextField(name, { name = it }, label = { Text("Team name") }, singleLine = true)
                    OutlinedTextField(desc, { desc = it }, label = { Text("Description") })
                }
            },
            confirmButton = { TextButton({ scope.launch { createTeam(graph, name, desc, toast, showCreate, reload) } }) { Text("Create") } },
            dismissButton = { TextButton({ showCreate.value = false }) { Text("Cancel") } },
        )
    }
}

// MemberItem builds each MemberRow with its remove action; the detail screen provides the role change here.
private val LocalRoleChange = staticCompositionLocalOf<(TeamMember, String) -> Unit> { { _, _ -> } }

/**
 * Shows one team's members and invitations, with invite and delete actions in the top bar.
 */
@Composable
fun TeamDetailScreen(teamId: String, teamName: String, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val reload = remember { mutableStateOf(0) }
    val showInvite = remember { mutableStateOf(false) }
    // Bumps reload on success so the list is loaded again; a failure only toasts the error
    // message.
    val changeRole: (TeamMember, String) -> Unit = { member, role ->
        scope.launch {
            when (val r = graph.teams.updateRole(teamId, member.userId, role)) {
                is ApiResult.Ok -> { toast("Role updated"); reload.value++ }
                is ApiResult.Err -> toast(r.message)
            }
        }
    }
    // On success it pops off this screen; on failure the screen stays and toasts the error.
    val delete: () -> Unit = {
        scope.launch {
            when (val r = graph.teams.delete(teamId)) {
                is ApiResult.Ok -> { toast("Team deleted"); nav.pop() }
                is ApiResult.Err -> toast(r.message)
            }
        }
    }
    TopBarScaffold(teamName, { nav.pop() }, action = {
        TextButton({ showInvite.value = true }) { Text("Invite") }
        TextButton(delete) { Text("Delete team") }
    }) { m ->
        ApiContent(reload.value, { LoadTeamDetail(graph, teamId)() }, m) { data ->
            val members = data.members
            val invitations = data.invitations
            // Provides changeRole to every MemberRow below. Outside a provider the local's default
            // does nothing, so role buttons there have no effect.
            CompositionLocalProvider(LocalRoleChange provides changeRole) {
                LazyColumn(contentPadding = listPadding) {
                    // Always present as an item, but it emits nothing when the description is
                    // blank.
                    item { if (data.team.description.isNotBlank()) Text(data.team.description) }
                    item { Text("Members", style = MaterialTheme.typography.titleMedium) }
                    // Members are keyed by user id. MemberItem gets what removing needs plus
                    // reload, while the role change comes from the provider.
                    items(
                        members.size,
                        key = MemberKeyAt({ it.userId }, members),
                        contentType = MemberContentTypeAt(MemberNullContentType, members),
                        itemContent = { MemberItem(members, scope, graph, teamId, toast, reload)(this, it) },
                    )
                    item { Text("Invitations", Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium) }
                    // Unlike members, the invitations section shows an empty message when the list
                    // is empty.
                    if (invitations.isEmpty()) item { EmptyState("No invitations sent") }
                    items(
                        invitations.size,
                        key = InvitationKeyAt({ it.id }, invitations),
                        contentType = InvitationContentTypeAt(InvitationNullContentType, invitations),
                        itemContent = { InvitationItem(invitations)(this, it) },
                    )
                }
            }
        }
    }
    if (showInvite.value) {
        // Resets to empty each time the dialog opens, because it is remembered inside this branch.
        // The send button passes it to InviteMember along with showInvite and reload.
        var email by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showInvite.value = false },
            title = { Text("Invite by email") },
            text = { OutlinedTextField(email, { email = it }, label = { Text("Email") }, singleLine = true) },
            confirmButton = { TextButton({ scope.launch { InviteMember(graph, teamId, email, toast, showInvite, reload)() } }) { Text("Send invitation") } },
            dismissButton = { TextButton({ showInvite.value = false }) { Text("Cancel") } },
        )
    }
}

@Composable
fun TeamCard(team: Team, onClick: () -> Unit) {
    ListCard(Modifier.clickable(onClick = onClick)) {
        Text(team.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        if (team.description.isNotBlank()) Text(team.description, style = MaterialTheme.typography.bodySmall)
        // Adds "s" except when the count is exactly 1: 0 gives "0 members", 1 gives "1 member" and
        // 3 gives "3 members".
        Text("${team.memberCount} member" + if (team.memberCount == 1) "" else "s", style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
fun MemberRow(member: TeamMember, onRemove: () -> Unit) {
    // Read from the composition local, so the row calls whatever action the nearest provider
    // supplied.
    val changeRole = LocalRoleChange.current
    Row(Modifier.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(member.name, fontWeight = FontWeight.SemiBold)
            Text(member.email, style = MaterialTheme.typography.bodySmall)
        }
        StatusChip(member.role)
        // The owner's row has no actions.
        if (member.role != "owner") {
            // An admin is offered "member", and any other non-owner role, such as "member", is
            // offered "admin".
            val next = if (member.role == "admin") "member" else "admin"
            TextButton({ changeRole(member, next) }) { Text("Make $next") }
            TextButton(onRemove) { Text("Remove") }
        }
    }
}

@Composable
fun InvitationRow(inv: TeamInvitation) {
    // Read-only: an invitation shows its email and status, with no actions.
    Row(Modifier.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(inv.email, Modifier.weight(1f))
        StatusChip(inv.status)
    }
}
