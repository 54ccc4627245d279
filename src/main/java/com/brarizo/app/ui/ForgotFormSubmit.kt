/*
 * Requests a password reset for the entered email and writes the reply text to messageState.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

internal suspend fun forgotFormSubmit(
    graph: Graph,
    emailState: MutableState<String>,
    messageState: MutableState<String>,
) {
    val result = graph.session.forgotPassword(emailState.value)
    // An Ok reply with a blank message falls back to a generic notice, while Err shows its own
    // message.
    messageState.value = when (result) {
        is ApiResult.Ok -> result.data.message.ifBlank {
            "If the account is eligible, a reset email has been sent."
        }
        is ApiResult.Err -> result.message
    }
}
