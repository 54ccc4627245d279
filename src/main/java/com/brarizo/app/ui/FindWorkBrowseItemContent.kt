/*
 * Renders one browse-list row as a ProjectCard for the Project at the given index.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brarizo.core.model.Project

internal class FindWorkBrowseItemContent(private val items: List<Any>, private val nav: Nav) {
    @Composable operator fun invoke(scope: LazyItemScope, i: Int) {
        val p = items[i] as Project
        // Keyed on nav and project, so recomposition keeps the same click handler until either
        // changes.
        val onClick = remember(nav, p) { FindWorkOpenDetailFromList(nav, p) }
        ProjectCard(p, onClick)
    }
}
