package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

internal suspend fun verifyFormSubmit(
    graph: Graph,
    tokenState: MutableState<String>,
    messageState: MutableState<String>,
) {
    val session = graph.session
    val token = tokenState.value
    val result = session.verifyEmail(token)
    // A blank success message becomes a fixed notice; errors are shown in the same messageState.
    val text = when (result) {
        is ApiResult.Ok -> result.data.message.ifBlank { "Email verified. You can sign in." }
        is ApiResult.Err -> result.message
    }
    messageState.value = text
}
