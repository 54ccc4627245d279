/*
 * Renders one row of the contest detail list by taking the entry at index i and wrapping
 * ContestDetailEntryContent in a ListCard, passing all context values through unchanged.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.ContestDetailResponse
import com.brarizo.core.model.ContestEntry
import com.brarizo.core.ui.ListCard
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ContestDetailItemContent(scope: LazyItemScope, i: Int, items: List<ContestEntry>, resp: ContestDetailResponse, open: Boolean, coroutineScope: CoroutineScope, graph: Graph, contestId: String, toast: (String) -> Unit, reload: MutableIntState) {
    // Throws if i is outside items, so i must come from this same list.
    val entry = items[i]
    ListCard { ContestDetailEntryContent(entry = entry, resp = resp, open = open, coroutineScope = coroutineScope, graph = graph, contestId = contestId, toast = toast, reload = reload) }
}
