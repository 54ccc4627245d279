/*
 * Draws one contest entry as a column of text, with host-only extras and an award button. The
 * top-level function only builds a ContestEntryContent and calls invoke, so both take the same
 * arguments in the same order. The button's callback is an AwardClick kept across recompositions;
 * it launches AwardWinner, and a successful award increments the shared reload state.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.Graph
import com.brarizo.core.model.ContestDetailResponse
import com.brarizo.core.model.ContestEntry
import kotlinx.coroutines.CoroutineScope

// Entry card content with the host's award action
internal class ContestEntryContent(
    private val entry: ContestEntry,
    private val response: ContestDetailResponse,
    private val isOpen: Boolean,
    private val scope: CoroutineScope,
    private val graph: Graph,
    private val contestId: String,
    private val toast: (String) -> Unit,
    private val reload: MutableIntState,
) {
    @Composable
    fun invoke() {
                // An entry with isWinner set gets a trophy prefix on its title.
                Column(Modifier.fillMaxWidth()) {
                    // Title (prominent) line
                    Text(
                        (if (entry.isWinner) "🏆 " else "") + entry.title,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Entrant name: only for host
                    if (response.isHost && entry.displayName.isNotBlank()) {
                        // Shown only when the viewer is host and the name is non-blank, so guests
                        // never see a "by" line and a blank name never leaves a bare "by ".
                        Text("by " + entry.displayName,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall)
                    }
                    // The description is always drawn, even when it is empty.
                    Text(entry.description, style = MaterialTheme.typography.bodySmall)
                    // Attachment link, only shown if present
                    if (entry.attachmentUrl.isNotBlank()) {
                        // The URL is shown as styled text only; no click handler is attached here.
                        Text(entry.attachmentUrl,
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall)
                    }
                    // Host Award-prize action: only host + open
                    if (response.isHost && isOpen) {
                        Spacer(Modifier.height(6.dp))
                        // Keyed on scope, graph, contestId, entry and toast: a change to any of
                        // them builds a new AwardClick, otherwise the same instance is reused
                        // across recompositions.
                        val onAward = remember(scope, graph, contestId, entry, toast) {
                            AwardClick(scope = scope, graph = graph, contestId = contestId, entry = entry, toast = toast, reload = reload)
                        }
                        Button(onClick = onAward) { Text("Award prize") }
                    }
                }
    }
}

/** One entry of the contest detail list, drawn by [ContestEntryContent]. */
@Composable
internal fun ContestDetailEntryContent(
    entry: ContestEntry,
    resp: ContestDetailResponse,
    open: Boolean,
    coroutineScope: CoroutineScope,
    graph: Graph,
    contestId: String,
    toast: (String) -> Unit,
    reload: MutableIntState,
) = ContestEntryContent(entry, resp, open, coroutineScope, graph, contestId, toast, reload).invoke()
