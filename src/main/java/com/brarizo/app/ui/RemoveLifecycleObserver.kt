/*
 * Disposable-effect result that removes the given observer from the owner's lifecycle when the
 * effect leaves composition, so it gets no events after disposal.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class RemoveLifecycleObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
