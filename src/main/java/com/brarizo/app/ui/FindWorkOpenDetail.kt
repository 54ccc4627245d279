/*
 * Click handler that pushes its project's detail screen onto nav.
 */
package com.brarizo.app.ui

import com.brarizo.core.model.Project

internal class FindWorkOpenDetail(private val nav: Nav, private val project: Project) : () -> Unit {
    override fun invoke() {
        nav.push(Screen.ProjectDetail(project))
    }
}
