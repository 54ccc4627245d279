/*
 * Shows one contract's billing periods and screenshots in a single scrolling list, and lets the
 * user pick an image to upload. Screenshots are fetched first, then billing, and the two lists are
 * paired into one result. ApiContent receives the reload counter along with the fetch. The upload
 * helper is handed both the reload counter and the uploading flag, and that flag disables the add
 * button.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.BillingPeriod
import com.brarizo.core.model.WorkScreenshot
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.formatMoney
import com.brarizo.core.ui.prettyStatus
import com.brarizo.core.ui.shortDate
import kotlinx.coroutines.launch

/**
 * Shared item content giving an 8dp gap between the billing and screenshot sections.
 */
private val spacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }

/** A contract's screenshots and the billing periods made from them; the freelancer adds a picked image. */
@Composable
fun WorkDiaryScreen(contractId: String, contractTitle: String, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val context = LocalContext.current
    val reload = remember { mutableStateOf(0) }
    val uploading = remember { mutableStateOf(false) }
    // GetContent gives a null uri when the user cancels, so only a real pick starts an upload,
    // launched in this composition's coroutine scope.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { uploadPickedImage(toast, graph, contractId, uploading, context, uri, reload) }
    }
    // Billing is requested only after screenshots succeed, and the first Err is returned
    // unchanged. For example, if screenshots are Ok but billing is Err, the whole result is that
    // billing Err.
    val fetch: suspend () -> ApiResult<Pair<List<WorkScreenshot>, List<BillingPeriod>>> = {
        when (val s = fetchScreenshots(graph, contractId)) {
            is ApiResult.Err -> s
            is ApiResult.Ok -> when (val b = graph.workDiary.billing(contractId)) {
                is ApiResult.Err -> b
                is ApiResult.Ok -> ApiResult.Ok(s.data.screenshots to b.data.periods)
            }
        }
    }
    // While uploading is true, the action button is disabled and reads "Uploading…", so a second
    // pick can't start.
    TopBarScaffold(contractTitle, { nav.pop() }, action = {
        TextButton(onClick = { picker.launch("image/*") }, enabled = !uploading.value) { Text(if (uploading.value) "Uploading…" else "Add screenshot") }
    }) { m ->
        ApiContent(reload.value, fetch, m) { (shots, periods) ->
            LazyColumn(contentPadding = listPadding) {
                item { Text("Billing periods", style = MaterialTheme.typography.titleMedium) }
                if (periods.isEmpty()) item { EmptyState("No billed time yet.") }
                // Rows are keyed by period id, which must be unique in the list because a lazy
                // list rejects duplicate keys.
                items(periods.size, key = { periods[it].id }) { i ->
                    val p = periods[i]
                    ListCard {
                        Text("${shortDate(p.periodStart)} · ${p.screenshotsCount} screenshots · ${p.minutes} min")
                        Text("${formatMoney(p.grossPaise)} at ${formatMoney(p.hourlyRatePaise)}/h · ${prettyStatus(p.status)}", color = MaterialTheme.colorScheme.primary)
                    }
                    // The spacer sits inside each item, so the gap also follows the last card.
                    Spacer(Modifier.height(8.dp))
                }
                item(content = spacerItem)
                item { Text("Screenshots", style = MaterialTheme.typography.titleMedium) }
                if (shots.isEmpty()) item { EmptyState("No screenshots yet.") }
                // ScreenshotListItem(shots) returns item content, which is called here with this
                // item scope and the index.
                items(shots.size, key = { shots[it].id }) { ScreenshotListItem(shots)(this, it) }
            }
        }
    }
}
