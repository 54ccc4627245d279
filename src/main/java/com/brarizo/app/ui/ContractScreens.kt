/*
 * Lists the user's contracts and runs milestone actions on them. ContractsScreen loads the list
 * through ApiContent, keyed on a reload counter. An MsAction stored in the shared action state
 * opens MsDialog; a completed action toasts, clears that state and bumps the counter so the list
 * refetches. ContractCard decides which actions to offer from whether the user is the contract's
 * client and from each milestone's status. Helpers open deliverable links, approve deliverables
 * and decode base64 screenshot thumbnails for display.
 */
package com.brarizo.app.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.Graph
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.Contract
import com.brarizo.core.model.User
import com.brarizo.core.model.WorkScreenshot
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.StatusChip
import com.brarizo.core.ui.formatMoney
import com.brarizo.core.ui.shortDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ContractsScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val context = LocalContext.current
    // Counter used as the ApiContent key; incrementing it anywhere refetches the contract list.
    val reload = remember { mutableIntStateOf(0) }
    // The pending milestone action; a non-null value means its dialog is open.
    val action = remember { mutableStateOf<MsAction?>(null) }
    TopBarScaffold("Contracts") { m ->
        ApiContent(reload.intValue, { graph.contracts.list() }, m) { r ->
            val list = r.contracts
            // With no contracts the message shows, and the list below is simply empty.
            if (list.isEmpty()) EmptyState("No contracts yet.")
            LazyColumn(contentPadding = listPadding, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(list.size, key = ContractItemsKey({ (it as Contract).id }, list), contentType = ContractItemsContentType(ContractItemsNullContentType, list)) { i ->
                    ContractListItem(this, i, list, user, nav, scope, graph, context, toast, reload, action)
                }
            }
        }
    }
    // The dialog sits outside the scaffold, over the whole screen. Cancel only clears the action;
    // a finished action toasts its message, clears it and bumps reload.
    action.value?.let { a -> MsDialog(a, graph, scope, toast, { action.value = null }) { msg -> toast(msg); action.value = null; reload.intValue++ } }
}

/** The one dialog for the chosen milestone action. */
@Composable
private fun MsDialog(a: MsAction, graph: Graph, scope: CoroutineScope, toast: (String) -> Unit, onClose: () -> Unit, onDone: (String) -> Unit) {
    // Both fields are keyed on the action, so choosing another action starts them empty.
    val one = remember(a) { mutableStateOf("") }
    val two = remember(a) { mutableStateOf("") }
    // The labels set both how many fields appear and their text. Revision has one label, so its
    // second field stays empty and unused.
    val (title, labels) = when (a) {
        is MsAction.Deliver -> "Deliver milestone" to listOf("Summary", "Link")
        is MsAction.Revision -> "Request revision" to listOf("What should change?")
        is MsAction.Dispute -> "Open a dispute" to listOf("Reason", "Evidence")
        is MsAction.RateFreelancer -> "Rate the freelancer" to listOf("Score (1-5)", "Review")
        is MsAction.RateClient -> "Rate the client" to listOf("Score (1-5)", "Review")
    }
    // Adapter for the rating calls: an error is toasted and the dialog stays open, and anything
    // else closes it with a thanks.
    val rated = { r: ApiResult<Unit> -> if (r is ApiResult.Err) toast(r.message) else onDone("Thanks for rating") }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(title) },
        text = {
            Column {
                labels.forEachIndexed { i, label ->
                    val s = if (i == 0) one else two
                    // The first field gets two lines, except when it holds a rating score.
                    OutlinedTextField(s.value, { s.value = it }, label = { Text(label) }, minLines = if (i == 0 && a !is MsAction.RateFreelancer && a !is MsAction.RateClient) 2 else 1)
                }
            }
        },
        confirmButton = {
            Button(onClick = {
                scope.launch {
                    // The score is parsed leniently: "4" gives 4, while blank or "four" gives 0,
                    // which is still sent.
                    when (a) {
                        is MsAction.Deliver -> submitDeliverable(graph, a.milestoneId, { onDone("Delivered") }, toast, one, two)
                        is MsAction.Revision -> submitRevision(graph, a.deliverableId, one, { onDone("Revision requested") }, toast)
                        is MsAction.Dispute -> submitDispute(graph, a.milestoneId, { onDone("Dispute recorded") }, toast, one, two)
                        is MsAction.RateFreelancer -> rateFreelancer(graph, a, one.value.trim().toIntOrNull() ?: 0, two.value, rated)
                        is MsAction.RateClient -> rateClient(graph, a, one.value.trim().toIntOrNull() ?: 0, two.value, rated)
                    }
                }
            }) { Text("Submit") }
        },
        dismissButton = { TextButton(onClick = onClose) { Text("Cancel") } },
    )
}

/**
 * The milestone actions that need a dialog. Each carries the milestone id, except Revision, which
 * targets the deliverable.
 */
sealed interface MsAction {
    data class Deliver(val milestoneId: String) : MsAction
    data class Revision(val deliverableId: String) : MsAction
    data class Dispute(val milestoneId: String) : MsAction
    data class RateFreelancer(val milestoneId: String) : MsAction
    data class RateClient(val milestoneId: String) : MsAction
}

/**
 * A contract with its milestones. Each milestone shows its latest deliverable (a tap on its link
 * goes to [onOpenLink]) and the actions open to this user: the freelancer delivers, the client
 * approves ([onApprove] with the deliverable id) or asks for a revision, either side disputes, and
 * after approval each rates the other.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ContractCard(user: User, contract: Contract, onOpenDetail: () -> Unit, onOpenLink: (String) -> Unit, onApprove: (String) -> Unit, onAction: (MsAction) -> Unit) {
    // The client side is decided by user id alone; any other viewer gets the freelancer-side
    // buttons.
    val client = user.id == contract.clientId
    ListCard {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(contract.projectTitle, Modifier.weight(1f), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            StatusChip(contract.status)
        }
        Text(if (client) "Freelancer: ${contract.freelancerName}" else "Client: ${contract.clientName}", style = MaterialTheme.typography.labelMedium)
        for (m in contract.milestones) {
            HorizontalDivider()
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text("${m.title} · ${formatMoney(m.amountPaise)}", Modifier.weight(1f))
                StatusChip(m.status)
            }
            // Only the newest deliverable, taken as the last in the list, is shown.
            val d = m.deliverables.lastOrNull()
            if (d != null) {
                Text("Delivered ${shortDate(d.createdAt)}: ${d.summary}", style = MaterialTheme.typography.bodySmall)
                if (d.url.isNotBlank()) TextButton(onClick = { onOpenLink(d.url) }) { Text(d.url) }
                if (d.feedback.isNotBlank()) Text("Feedback: ${d.feedback}", style = MaterialTheme.typography.bodySmall)
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Example: a delivered milestone shows Approve, Request revision and Dispute to
                // the client, but only Dispute to the freelancer. An active one shows Deliver and
                // Dispute to the freelancer.
                if (!client && (m.status == "active" || m.status == "revision")) Button(onClick = { onAction(MsAction.Deliver(m.id)) }) { Text("Deliver") }
                // Approve and revision need a deliverable id, so both are hidden when none exists,
                // even if the status is delivered.
                if (client && m.status == "delivered" && d != null) {
                    Button(onClick = { onApprove(d.id) }) { Text("Approve") }
                    OutlinedButton(onClick = { onAction(MsAction.Revision(d.id)) }) { Text("Request revision") }
                }
                if (m.status in listOf("active", "delivered", "revision")) OutlinedButton(onClick = { onAction(MsAction.Dispute(m.id)) }) { Text("Dispute") }
                // Each side rates once per approved milestone; the rated flags hide the button
                // afterwards.
                if (m.status == "approved" && client && !m.freelancerRated) OutlinedButton(onClick = { onAction(MsAction.RateFreelancer(m.id)) }) { Text("Rate freelancer") }
                if (m.status == "approved" && !client && !m.clientRated) OutlinedButton(onClick = { onAction(MsAction.RateClient(m.id)) }) { Text("Rate client") }
            }
        }
        TextButton(onClick = onOpenDetail) { Text("Work diary") }
    }
}

/**
 * Builds the work diary route from the contract's id and title.
 */
fun contractOpenHandler(nav: Nav, c: Contract): () -> Unit = { nav.push(Screen.WorkDiary(c.id, c.projectTitle)) }

/** Opens a deliverable's link from the card; the link is toasted when nothing can open it. */
@Suppress("UNUSED_PARAMETER")
fun deliverableLinkHandler(scope: CoroutineScope, graph: Graph, context: Context, toast: (String) -> Unit, reload: MutableIntState): (String) -> Unit = { url ->
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }.onFailure { toast(url) }
}

/** Approves the deliverable (the client pays the milestone from the wallet), then reloads the contracts. */
suspend fun approveDeliverable(graph: Graph, deliverableId: String, toast: (String) -> Unit, reload: MutableIntState) {
    // On success the server's message is toasted and reload is bumped so the new statuses show. An
    // error is only toasted.
    when (val r = graph.contracts.approve(deliverableId)) {
        is ApiResult.Ok -> { toast(r.data.message); reload.intValue++ }
        is ApiResult.Err -> toast(r.message)
    }
}

@Composable fun ScreenshotRow(s: WorkScreenshot) {
    // Decoding is remembered per screenshot id, so it is not redone on every recomposition.
    val image = remember(s.id) {
        runCatching {
            // Everything after the first comma is decoded, which strips a data URL prefix; with no
            // comma, the whole string is used. Invalid base64 throws, and runCatching turns that
            // into no image.
            val bytes = Base64.decode(s.thumbnailData.substringAfter(","), Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image, which also leaves the
            // image out.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
        }.getOrNull()
    }
    Column(Modifier.fillMaxWidth()) {
        // Keeps the first 16 characters of an ISO timestamp and swaps T for a space, giving
        // yyyy-MM-dd HH:mm. A null time prints just "Captured ".
        Text("Captured ${s.capturedAt.orEmpty().take(16).replace('T', ' ')}", style = MaterialTheme.typography.labelMedium)
        image?.let { Image(it, "Screenshot", Modifier.fillMaxWidth()) }
    }
}
