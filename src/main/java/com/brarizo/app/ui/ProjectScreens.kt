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

@Composable fun DiscoverScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Discover") { Text("TODO") } }
@Composable fun FindWorkScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Find work") { Text("TODO") } }
@Composable fun ClientProjectsScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Projects") { Text("TODO") } }
@Composable fun PostProjectScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Post a project", { nav.pop() }) { Text("TODO") } }
@Composable fun ProjectDetailScreen(user: User, project: Project, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold(project.title, { nav.pop() }) { Text("TODO") } }
@Composable fun ProposalsScreen(project: Project, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Proposals", { nav.pop() }) { Text("TODO") } }
@Composable fun ProjectCard(project: Project, onClick: () -> Unit) { Text(project.title) }
@Composable fun FreelancerCard(freelancer: Freelancer, canInvite: Boolean, onInvite: () -> Unit, hasHandle: Boolean, onMessage: () -> Any) { Text(freelancer.fullName) }
@Composable fun ColumnScope.EngagementInvitationContent(invitation: Invitation) { Text(invitation.projectTitle) }
internal class OpenAttachment(private val scope: CoroutineScope, private val context: Context, private val graph: Graph, private val att: ProposalAttachment, private val toast: (String) -> Unit) : () -> Unit { override fun invoke() {} }
fun formatBytes(bytes: Long): String = "$bytes B"
@Composable fun SortChips(selected: String, options: List<Pair<String, String>>, onSelect: (String) -> Unit) {}
fun projectDetailLabel(project: Project): @Composable RowScope.() -> Unit = { Text("Open") }
fun clientProjectActionClick(scope: CoroutineScope, graph: Graph, project: Project, toast: (String) -> Unit, reload: MutableState<Int>): () -> Unit = {}
