/*
 * Renders one saved-list row as a ProjectCard; unlike the browse row, a click opens detail through
 * FindWorkOpenDetail.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brarizo.core.model.Project

internal class FindWorkSavedItemContent(private val items: List<Any>, private val nav: Nav) {
    @Composable operator fun invoke(scope: LazyItemScope, i: Int) {
        // A non-Project item throws ClassCastException.
        val p = items[i] as Project
        val onClick = remember(nav, p) { FindWorkOpenDetail(nav, p) }
        ProjectCard(p, onClick)
    }
}
