package com.brarizo.app.ui

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.formatMoney
import com.brarizo.core.ui.shortDate
import kotlinx.coroutines.launch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.brarizo.core.di.Graph
import com.brarizo.core.model.AssessmentItem
import com.brarizo.core.model.SubmitResultResponse

// Label content for the dialog's TextButton.
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

// Label content for the confirming Button.
internal val doneButtonContent: @Composable RowScope.() -> Unit = {
    Text("Done")
}

/** Available assessments, the rules dialog before a paid attempt, and the user's certificates. */
@Composable
fun AssessmentsScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val starting = remember { mutableStateOf<String?>(null) }
    val rulesFor = remember { mutableStateOf<AssessmentItem?>(null) }
    TopBarScaffold("Assessments", { nav.pop() }) { m ->
        ApiContent(Unit, { loadAvailableAssessments(graph) }, m) { resp ->
            val list = resp.assessments
            LazyColumn(contentPadding = listPadding, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                if (list.isEmpty()) item { EmptyState("No assessments yet.") }
                items(
                    list.size,
                    key = ItemKeyAt({ it: AssessmentItem -> it.skill }, list),
                    contentType = ItemContentTypeAt(NullItemContentType, list),
                ) { i -> AssessmentListItem(i, list, starting, rulesFor) }
                item { Text("My certificates", style = MaterialTheme.typography.titleMedium) }
                item {
                    ApiContent(Unit, { graph.certificates.mine() }) { c ->
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            if (c.certificates.isEmpty()) EmptyState("No certificates yet.")
                            c.certificates.forEach { cert ->
                                ListCard {
                                    Text("${cert.skill} · level ${cert.level}", style = MaterialTheme.typography.titleSmall)
                                    Text("Score ${cert.score}/${cert.total} · ${shortDate(cert.issuedAt)}")
                                    Text(cert.certNumber, style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    val item = rulesFor.value
    val level = item?.nextLevel
    if (item != null && level != null) AlertDialog(
        onDismissRequest = { rulesFor.value = null },
        title = { Text("${item.skill} · level $level") },
        text = {
            Text(
                "Fee: ${formatMoney(item.feePaise)}, taken from your wallet when you start.\n" +
                    "${item.questions} questions, one answer each. Pass mark: ${item.passPercent}%.\n" +
                    "The exam is proctored: screenshots are blocked and each time you leave the app is a warning. " +
                    "More than ${item.maxWarnings} warnings forfeit the attempt.",
            )
        },
        confirmButton = {
            Button(onClick = {
                rulesFor.value = null
                starting.value = item.skill + "-" + level
                scope.launch { startAssessment(graph, item, level, nav, toast, starting) }
            }, content = doneButtonContent)
        },
        dismissButton = { TextButton(onClick = { rulesFor.value = null }, content = cancelButtonContent) },
    )
}

/** The proctored exam: a secure window, leaving the app counted as warnings, then the result. */
@Composable
fun ExamScreen(attemptId: String, skill: String, level: Int, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val window = (LocalContext.current as? Activity)?.window
    val owner = LocalLifecycleOwner.current
    val answers = remember { mutableStateOf(mapOf<String, String>()) }
    val warnings = remember { mutableIntStateOf(0) }
    val submitting = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<SubmitResultResponse?>(null) }
    DisposableEffect(window) {
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        ClearWindowFlagOnDispose(window)
    }
    TopBarScaffold("$skill · level $level", { nav.pop() }) { m ->
        val r = result.value
        if (r != null) Column(m.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(if (r.forfeited) "Forfeited" else if (r.passed) "Passed" else "Not passed", style = MaterialTheme.typography.headlineSmall)
            Text("Score: ${r.score} / ${r.total}")
            if (r.forfeited) Text("The attempt was forfeited after ${warnings.intValue} warnings.")
            r.certificate?.let { Text("Certificate ${it.certNumber}") }
            Button(onClick = { nav.pop() }) { Text("Back to assessments") }
        } else ApiContent(attemptId, { graph.assessments.questions(attemptId) }, m) { data ->
            val limit = data.attempt.maxWarnings
            DisposableEffect(owner) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_STOP && result.value == null) {
                        warnings.intValue++
                        if (warnings.intValue > limit) scope.launch {
                            finishExam(result.value != null, graph, attemptId, toast, submitting, answers, warnings, result, true)
                        }
                    }
                }
                owner.lifecycle.addObserver(observer)
                RemoveLifecycleObserver(owner, observer)
            }
            LazyColumn(contentPadding = listPadding, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item { Text("Warnings: ${warnings.intValue} of $limit", color = MaterialTheme.colorScheme.error) }
                items(data.questions, key = { it.id }) { q ->
                    ListCard {
                        Text(q.question, style = MaterialTheme.typography.titleSmall)
                        q.options.forEach { o ->
                            val chosen = answers.value[q.id] == o.key
                            Row(
                                Modifier.fillMaxWidth().selectable(chosen) { answers.value = answers.value + (q.id to o.key) },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RadioButton(chosen, null)
                                Text(o.text)
                            }
                        }
                    }
                }
                item {
                    Button(
                        onClick = { scope.launch { submitExam(result.value != null, graph, attemptId, toast, submitting, answers, warnings, result) } },
                        enabled = !submitting.value,
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("Submit answers") }
                }
            }
        }
    }
}

@Composable
fun AssessmentCard(item: AssessmentItem, busy: Boolean, onClick: () -> Unit) {
    val next = item.nextLevel
    ListCard(Modifier.clickable(enabled = next != null && !busy, onClick = onClick)) {
        Text(item.skill, style = MaterialTheme.typography.titleMedium)
        Text(if (item.currentLevel > 0) "Certified at level ${item.currentLevel}" else "Not certified yet")
        if (next == null) Text("All levels passed")
        else Text("Level $next · ${item.questions} questions · ${formatMoney(item.feePaise)}")
        if (busy) Text("Starting…", color = MaterialTheme.colorScheme.primary)
    }
}

/** Submits the answers once ([finished] or a submit under way skips it); [forfeited] reports the warnings. */
internal suspend fun finishExam(finished: Boolean, graph: Graph, attemptId: String, toast: (String) -> Unit, submitting: MutableState<Boolean>, answers: MutableState<Map<String, String>>, warnings: MutableIntState, result: MutableState<SubmitResultResponse?>, forfeited: Boolean) {
    if (finished || submitting.value) return
    submitting.value = true
    when (val r = graph.assessments.submit(attemptId, answers.value, forfeited, warnings.intValue)) {
        is ApiResult.Ok -> result.value = r.data
        is ApiResult.Err -> toast(r.message)
    }
    submitting.value = false
}
