/*
 * Renders the indexed item as a screenshot row followed by a divider.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

import com.brarizo.core.model.WorkScreenshot

internal class ScreenshotListItem(
    private val items: List<Any?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if the item isn't a WorkScreenshot.
        ScreenshotRow(items[index] as WorkScreenshot)
        HorizontalDivider()
    }
}
