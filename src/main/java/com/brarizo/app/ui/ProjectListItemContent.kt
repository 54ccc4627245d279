/*
 * Renders one project row of a lazy list by its index and opens that project's detail screen when
 * the row is clicked.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brarizo.core.model.Project

internal class ProjectListItemContent(
    private val items: List<Any>,
    private val nav: Nav,
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry must be a Project, or this cast throws.
        val project = items[index] as Project
        val onClick = remember(nav, project) { { nav.push(Screen.ProjectDetail(project)) } }
        ProjectCard(project, onClick)
    }
}
