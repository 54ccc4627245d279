/*
 * Disposable-effect result that clears FLAG_SECURE on the given window when the effect leaves
 * composition; a null window is skipped.
 */
package com.brarizo.app.ui

import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

internal class ClearWindowFlagOnDispose(
    private val window: Window?,
) : DisposableEffectResult {
    override fun dispose() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
