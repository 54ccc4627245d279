/*
 * Signs in with the form's email, password and TOTP values, and writes back to the form states
 * only on failure.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

internal suspend fun loginFormSubmit(
    graph: Graph,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    totpState: MutableState<String>,
    errorState: MutableState<String>,
    loadingState: MutableState<Boolean>,
) {
    val result = graph.session.login(emailState.value, passwordState.value, totpState.value)
    // Ok writes nothing, so loading stays as the caller set it, while Err shows the message and
    // stops loading.
    when (result) {
        is ApiResult.Ok -> Unit
        is ApiResult.Err -> {
            errorState.value = result.message
            loadingState.value = false
        }
    }
}
