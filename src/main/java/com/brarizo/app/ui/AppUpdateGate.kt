/*
 * Blocks the app with a dialog that cannot be closed when the server's minimum version is above
 * the installed build. The check runs once, on first composition.
 */
package com.brarizo.app.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.pm.PackageInfoCompat
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.AppVersionResponse
import com.brarizo.core.net.ApiResult

/** A dialog that cannot be dismissed while the installed versionCode is below the server's minimum. */
@Composable
fun AppUpdateGate() {
    val graph = LocalGraph.current
    val context = LocalContext.current
    var required by remember { mutableStateOf<AppVersionResponse?>(null) }
    LaunchedEffect(Unit) {
        // Reads the long versionCode through PackageInfoCompat, so the comparison works the same
        // across API levels.
        val installed = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        val r = graph.appUpdate.check()
        // Only a successful check can set required; a failed request leaves it null, so no dialog
        // appears.
        if (r is ApiResult.Ok && installed < r.data.minVersionCode) required = r.data
    }
    required?.let { v ->
        AlertDialog(
            onDismissRequest = {},
            title = { Text("Update required") },
            text = { Text(v.message.ifBlank { "This version of 2Work is no longer supported. Please update to continue." }) },
            confirmButton = {},
        )
    }
}
