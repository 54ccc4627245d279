/*
 * Uploads a picked image as a screenshot and reports the outcome by toast; uploading is true while
 * it runs, and a successful upload increments reload.
 */
package com.brarizo.app.ui

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.brarizo.core.di.Graph
import com.brarizo.core.net.ApiResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uploadPickedImage(
    toast: (String) -> Unit,
    graph: Graph,
    contractId: String,
    uploading: MutableState<Boolean>,
    context: Context,
    uri: Uri,
    reload: MutableState<Int>,
) {
    uploading.value = true
    // Reading and encoding run on the IO dispatcher; null means the image couldn't be read or
    // decoded.
    val dataUrl = withContext(Dispatchers.IO) { readScreenshotDataUrl(context, uri) }
    if (dataUrl == null) {
        toast("Could not process image")
        // Cleared here because this path returns early.
        uploading.value = false
        return
    }
    when (val res = graph.workDiary.upload(contractId, dataUrl)) {
        is ApiResult.Ok -> {
            toast("Screenshot added")
            reload.value += 1
        }
        is ApiResult.Err -> toast(res.message)
    }
    uploading.value = false
}
