/*
 * Submits an exam attempt by handing every argument to finishExam unchanged, with the final flag
 * set to false.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.brarizo.core.di.Graph
import com.brarizo.core.model.SubmitResultResponse

internal suspend fun submitExam(
    finished: Boolean,
    graph: Graph,
    attemptId: String,
    toast: (String) -> Unit,
    submitting: MutableState<Boolean>,
    answers: MutableState<Map<String, String>>,
    warnings: MutableIntState,
    result: MutableState<SubmitResultResponse?>,
) {
    // The trailing false is the only difference from calling finishExam directly.
    finishExam(finished, graph, attemptId, toast, submitting, answers, warnings, result, false)
}
