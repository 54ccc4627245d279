/*
 * Submits an email verification token from the form and writes the reply or error text to
 * messageState.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

internal suspend fun verifyFormSubmit(
    graph: Graph,
    tokenState: MutableState<String>,
    messageState: MutableState<String>,
) {
    val result = graph.session.verifyEmail(tokenState.value)
    // A blank success message falls back to a default sign-in prompt.
    messageState.value = when (result) {
        is ApiResult.Ok -> result.data.message.ifBlank { "Email verified. You can sign in." }
        is ApiResult.Err -> result.message
    }
}
