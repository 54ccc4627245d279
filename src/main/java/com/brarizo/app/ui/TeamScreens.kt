package com.brarizo.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.brarizo.core.di.Graph
import com.brarizo.core.model.*

@Composable fun TeamsScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Teams") { Text("TODO") } }
@Composable fun TeamDetailScreen(teamId: String, teamName: String, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold(teamName, { nav.pop() }) { Text("TODO") } }
@Composable fun TeamCard(team: Team, onClick: () -> Unit) { Text(team.name) }
@Composable fun MemberRow(member: TeamMember, onRemove: () -> Unit) { Text(member.name) }
@Composable fun InvitationRow(inv: TeamInvitation) { Text(inv.email) }
