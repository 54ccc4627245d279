package com.brarizo.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.brarizo.core.di.Graph
import com.brarizo.core.model.*

// Label content for the dialog's TextButton.
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

// Label content for the confirming Button.
internal val doneButtonContent: @Composable RowScope.() -> Unit = {
    Text("Done")
}

@Composable fun AssessmentsScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Assessments", { nav.pop() }) { Text("TODO") } }
@Composable fun ExamScreen(attemptId: String, skill: String, level: Int, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold(skill, { nav.pop() }) { Text("TODO") } }
@Composable fun AssessmentCard(item: AssessmentItem, busy: Boolean, onClick: () -> Unit) { Text(item.skill) }
internal suspend fun finishExam(finished: Boolean, graph: Graph, attemptId: String, toast: (String) -> Unit, submitting: MutableState<Boolean>, answers: MutableState<Map<String, String>>, warnings: MutableIntState, result: MutableState<SubmitResultResponse?>, forfeited: Boolean) {}
