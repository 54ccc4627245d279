/*
 * Drives the signed-out screens from one mode value. Every input lives in state that outlives mode
 * switches, so an email typed on sign in is still filled in on register or reset. Each mode draws
 * its own fields and a button that launches its form-submit function on the composition scope,
 * handing over the state holders themselves rather than their values. Info and error lines sit
 * beneath whichever mode is open. Sign in and register set loading before launching and disable
 * their button while it is true.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.LocalGraph
import kotlinx.coroutines.launch

/** Sign in, register, forgot password and email verification, through the form-submit pieces. */
@Composable
fun AuthFlow() {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    // Login is the starting mode. The mode uses remember rather than rememberSaveable, so it
    // survives recomposition but not an activity recreation.
    val mode = remember { mutableStateOf(AuthMode.Login) }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val totp = remember { mutableStateOf("") }
    val fullName = remember { mutableStateOf("") }
    val role = remember { mutableStateOf("freelancer") }
    val token = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val info = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    // Switching modes clears info and error, so a message from one form does not show on the next;
    // the typed fields are kept.
    fun go(m: AuthMode) { mode.value = m; info.value = ""; error.value = "" }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("2Work", style = MaterialTheme.typography.headlineLarge)
        when (mode.value) {
            AuthMode.Login -> {
                Text("Sign in", style = MaterialTheme.typography.titleLarge)
                Field(email, "Email", KeyboardType.Email)
                Field(password, "Password", KeyboardType.Password)
                // Passed to every sign-in attempt, whether blank or not.
                Field(totp, "Authenticator code (if enabled)", KeyboardType.Number)
                // Error is cleared and loading set before the launch, so the button disables on
                // the next frame and shows the signing-in label.
                Button(
                    onClick = {
                        error.value = ""; loading.value = true
                        scope.launch { loginFormSubmit(graph, email, password, totp, error, loading) }
                    },
                    enabled = !loading.value,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(if (loading.value) "Signing in…" else "Sign in") }
                Row {
                    TextButton(onClick = { go(AuthMode.Register) }) { Text("Create account") }
                    TextButton(onClick = { go(AuthMode.Forgot) }) { Text("Forgot password?") }
                }
                TextButton(onClick = { go(AuthMode.Verify) }) { Text("Verify email") }
            }
            AuthMode.Register -> {
                Text("Create account", style = MaterialTheme.typography.titleLarge)
                Field(fullName, "Full name")
                Field(email, "Email", KeyboardType.Email)
                Field(password, "Password", KeyboardType.Password)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    FilterChip(role.value == "freelancer", { role.value = "freelancer" }, label = { Text("I want to work") })
                    FilterChip(role.value == "client", { role.value = "client" }, label = { Text("I want to hire") })
                }
                // Register clears both message lines first and, like sign in, sets loading before
                // launching.
                Button(
                    onClick = {
                        error.value = ""; info.value = ""; loading.value = true
                        scope.launch { registerFormSubmit(graph, email, password, fullName, role, loading, info, error) }
                    },
                    enabled = !loading.value,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text("Register") }
                // From register, the token path jumps straight to verification, keeping the typed
                // fields.
                TextButton(onClick = { go(AuthMode.Verify) }) { Text("I have a verification token") }
                TextButton(onClick = { go(AuthMode.Login) }) { Text("Back to sign in") }
            }
            AuthMode.Forgot -> {
                Text("Reset password", style = MaterialTheme.typography.titleLarge)
                Field(email, "Email", KeyboardType.Email)
                // Forgot and verify neither clear old messages nor set loading; their buttons stay
                // enabled while a request runs.
                Button(onClick = { scope.launch { forgotFormSubmit(graph, email, info) } }, Modifier.fillMaxWidth()) {
                    Text("Send reset link")
                }
                TextButton(onClick = { go(AuthMode.Login) }) { Text("Back to sign in") }
            }
            AuthMode.Verify -> {
                Text("Verify email", style = MaterialTheme.typography.titleLarge)
                Field(token, "Verification token")
                Button(onClick = { scope.launch { verifyFormSubmit(graph, token, info) } }, Modifier.fillMaxWidth()) {
                    Text("Verify")
                }
                TextButton(onClick = { go(AuthMode.Login) }) { Text("Back to sign in") }
            }
        }
        // Info and error are drawn below every mode and can both show at once.
        if (info.value.isNotBlank()) Text(info.value, color = MaterialTheme.colorScheme.primary)
        if (error.value.isNotBlank()) Text(error.value, color = MaterialTheme.colorScheme.error)
    }
}

/**
 * Shared by every form in the package: a full-width text field bound to the given state, single
 * line when lines is 1.
 */
@Composable
internal fun Field(state: MutableState<String>, label: String, type: KeyboardType = KeyboardType.Text, lines: Int = 1) {
    // The Password type both picks the keyboard and masks the text; any other type shows the text
    // plainly.
    OutlinedTextField(
        state.value,
        { state.value = it },
        Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = lines == 1,
        minLines = lines,
        keyboardOptions = KeyboardOptions(keyboardType = type),
        visualTransformation = if (type == KeyboardType.Password) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
    )
}
