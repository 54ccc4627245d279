/*
 * Starts an assessment at a level and opens the exam screen only when the returned attempt's
 * payment status is "paid". An unpaid attempt or an error shows a toast instead.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState

import com.brarizo.core.di.Graph
import com.brarizo.core.model.AssessmentItem
import com.brarizo.core.net.ApiResult

suspend fun startAssessment(
    graph: Graph,
    item: AssessmentItem,
    level: Int,
    nav: Nav,
    toast: (String) -> Unit,
    starting: MutableState<String?>,
) {
    val result = graph.assessments.start(item.skill, level)
    when (result) {
        is ApiResult.Ok -> {
            val attempt = result.data.attempt
            if (attempt.paymentStatus == "paid") {
                nav.push(Screen.Exam(attempt.id, item.skill, level))
            } else {
                toast("Could not start the exam.")
            }
        }
        is ApiResult.Err -> toast(result.message)
    }
    // Clears the busy marker after both branches, so the list row stops showing progress.
    starting.value = null
}
