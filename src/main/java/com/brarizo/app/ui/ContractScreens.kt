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

@Composable fun ContractsScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Contracts") { Text("TODO") } }
sealed interface MsAction {
    data class Deliver(val milestoneId: String) : MsAction
    data class Revision(val deliverableId: String) : MsAction
    data class Dispute(val milestoneId: String) : MsAction
    data class RateFreelancer(val milestoneId: String) : MsAction
    data class RateClient(val milestoneId: String) : MsAction
}
@Composable fun ContractCard(user: User, contract: Contract, onOpenDetail: () -> Unit, onToast: (String) -> Unit, onView: (String) -> Unit, onAction: (MsAction) -> Unit) { Text(contract.projectTitle) }
fun contractOpenHandler(nav: Nav, c: Contract): () -> Unit = { nav.push(Screen.WorkDiary(c.id, c.projectTitle)) }
fun contractToastHandler(scope: CoroutineScope, graph: Graph, context: Context, toast: (String) -> Unit, reload: MutableIntState): (String) -> Unit = {}
suspend fun reloadAfterDeliverable(graph: Graph, deliverableId: String, toast: (String) -> Unit, reload: MutableIntState) {}
@Composable fun ScreenshotRow(s: WorkScreenshot) { Text(s.capturedAt.orEmpty()) }
