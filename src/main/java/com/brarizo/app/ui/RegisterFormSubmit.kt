/*
 * Registers an account from the form fields and reports the outcome through the info or error
 * state. Either way, it ends loading.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

internal suspend fun registerFormSubmit(
    graph: Graph,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    fullNameState: MutableState<String>,
    roleState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    infoState: MutableState<String>,
    errorState: MutableState<String>,
) {
    val result = graph.session.register(emailState.value, passwordState.value, fullNameState.value, roleState.value)
    when (result) {
        is ApiResult.Ok -> {
            loadingState.value = false
            // Success does not sign the user in, so the user must verify the email and then log
            // in.
            infoState.value = "Account created. Check your email to verify, then sign in."
        }
        is ApiResult.Err -> {
            loadingState.value = false
            // The error text comes straight from the ApiResult.
            errorState.value = result.message
        }
    }
}
