/*
 * Adds one card per project to a lazy list, showing the title beside a status chip, the formatted
 * budget, and a row of buttons. Click handlers are built as remembered objects rather than inline
 * lambdas. The close handler gets the coroutine scope, graph, toast callback and reload state to
 * do its work.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brarizo.core.di.Graph
import com.brarizo.core.model.Project
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.StatusChip
import com.brarizo.core.ui.formatMoney

import kotlinx.coroutines.CoroutineScope

// One card per project; open and draft projects get an extra action button.
internal fun LazyListScope.ClientProjectItem(items: List<Project>, nav: Nav, reload: MutableState<Int>, scope: CoroutineScope, graph: Graph, toast: (String) -> Unit) {
    // No key is given, so cards are keyed by position, and a reordered list reuses cards by index.
    items(items) { project ->
        ListCard {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // weight(1f) gives the title all the width the chip leaves, so a long title wraps
                // instead of pushing the chip off the row.
                Text(project.title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                StatusChip(project.status)
            }
            Text(formatMoney(project.budgetPaise), color = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The handler is remembered per nav and project, so recomposition keeps the same
                // instance until either one changes.
                OutlinedButton(
                    onClick = remember(nav, project) { FindWorkOpenDetail(nav, project) },
                    content = projectDetailLabel(project)
                )
                // The match is exact and case-sensitive, so any other status string shows only the
                // detail button.
                if (project.status == "open" || project.status == "draft") {
                    OutlinedButton(
                        onClick = remember(scope, graph, project, toast) { clientProjectActionClick(scope, graph, project, toast, reload) },
                        content = { Text("Close") }
                    )
                }
            }
        }
    }
}
