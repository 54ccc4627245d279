/*
 * Click handler that pushes the detail screen for one contest, with its id and title.
 */
package com.brarizo.app.ui

import com.brarizo.core.model.Contest

internal class ContestOpenAction(private val nav: Nav, private val contest: Contest) : () -> Unit { override fun invoke() { nav.push(Screen.ContestDetail(contestId = contest.id, contestTitle = contest.title)) } }
