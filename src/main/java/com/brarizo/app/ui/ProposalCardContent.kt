/*
 * Renders the body of one proposal card: a header row with the freelancer name and formatted
 * amount, a duration and status line, the cover letter, attachment buttons, skill tags, stage
 * chips and action buttons. The composable holds no state of its own. Each click is handed to a
 * handler object built from the passed scope, graph, toast, reload, nav, project or awardFor. The
 * Award button is the only control that depends on the proposal's status, and its handler receives
 * the awardFor state.
 */
package com.brarizo.app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.Graph
import com.brarizo.core.model.Project
import com.brarizo.core.model.Proposal
import com.brarizo.core.ui.TagRow
import com.brarizo.core.ui.formatMoney
import com.brarizo.core.ui.prettyStatus
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ProposalCardContent(
    proposal: Proposal,
    scope: CoroutineScope,
    graph: Graph,
    toast: (String) -> Unit,
    context: Context,
    reload: MutableState<Int>,
    nav: Nav,
    project: Project,
    awardFor: MutableState<Proposal?>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // A null freelancerName falls back to the literal label "Freelancer".
        Text(proposal.freelancerName ?: "Freelancer", fontWeight = FontWeight.SemiBold)
        Text(formatMoney(proposal.amountPaise), color = MaterialTheme.colorScheme.primary)
    }
    Text(
        "${proposal.durationDays} days · ${prettyStatus(proposal.status)}",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
    )
    Spacer(Modifier.height(6.dp))
    Text(proposal.coverLetter, style = MaterialTheme.typography.bodyMedium)
    // An empty attachments list draws no buttons; each attachment gets its own OpenAttachment
    // instance built around that att.
    for (att in proposal.attachments) {
        TextButton(onClick = OpenAttachment(scope, context, graph, att, toast)) {
            Text("📎 ${att.filename}  ·  ${formatBytes(att.sizeBytes)}")
        }
    }
    // take(6) caps the tags: ten skills show the first six, and three skills show all three.
    TagRow(proposal.skills.take(6))
    Spacer(Modifier.height(6.dp))
    Text("Candidate stage", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    // Each pair holds a lowercase stage value and its capitalised label; proposal.stage is passed
    // to SortChips alongside this list.
    val stages = listOf("new" to "New", "shortlisted" to "Shortlisted", "interviewing" to "Interviewing", "offer" to "Offer", "hired" to "Hired", "rejected" to "Rejected")
    // The stage handler is built with reload, unlike the other handlers here.
    SortChips(proposal.stage, stages, StageChosenHandler(scope, graph, proposal, toast, reload))
    Spacer(Modifier.height(8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        OutlinedButton(onClick = OpenThreadHandler(scope, graph, proposal, nav, project, toast)) { Text("Open") }
        // Awarding is only offered while the proposal is still "submitted"
        if (proposal.status == "submitted")
            Button(onClick = SetAwardTargetHandler(proposal, awardFor)) { Text("Award") }
    }
}
