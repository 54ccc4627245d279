package com.brarizo.app.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.LoadingBox
import androidx.compose.foundation.layout.Column

/** A screen with a top bar; [content] gets the modifier that keeps it below the bar. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarScaffold(
    title: String,
    onBack: (() -> Unit)? = null,
    action: @Composable RowScope.() -> Unit = {},
    content: @Composable (Modifier) -> Unit,
) {
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                if (onBack != null) IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
            },
            actions = action,
        )
    }) { pad -> content(Modifier.fillMaxSize().padding(pad)) }
}

/**
 * Loads [fetch] whenever [key] changes: a loading box, then [content] with the data, or the error
 * with a retry button.
 */
@Composable
fun <T> ApiContent(
    key: Any?,
    fetch: suspend () -> ApiResult<T>,
    modifier: Modifier = Modifier,
    content: @Composable (T) -> Unit,
) {
    var state by remember { mutableStateOf<ApiResult<T>?>(null) }
    var retry by remember { mutableIntStateOf(0) }
    LaunchedEffect(key, retry) { state = fetch() }
    Box(modifier) {
        when (val s = state) {
            null -> LoadingBox()
            is ApiResult.Ok -> content(s.data)
            is ApiResult.Err -> Column {
                EmptyState(s.message)
                Button(onClick = { state = null; retry++ }) { Text("Retry") }
            }
        }
    }
}

/** Runs [block]; a failure is toasted as "[failMessage]: <server message>". */
@Suppress("UNUSED_PARAMETER")
suspend fun <T> apiCall(graph: Graph, failMessage: String, toast: (String) -> Unit, block: suspend () -> ApiResult<T>): Result<T> =
    when (val r = block()) {
        is ApiResult.Ok -> Result.success(r.data)
        is ApiResult.Err -> {
            toast("$failMessage: ${r.message}")
            Result.failure(IllegalStateException(r.message))
        }
    }

/** Shows a short Android Toast. */
@Composable
fun rememberToaster(): (String) -> Unit {
    val context = LocalContext.current.applicationContext
    // Posted to the main thread: a coroutine may resume on a network thread (it does under the test dispatcher).
    return remember(context) { { msg: String -> ContextCompat.getMainExecutor(context).execute { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() } } }
}
