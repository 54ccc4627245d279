/*
 * Renders one contest row as a card whose tap opens that contest's detail screen.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brarizo.core.model.Contest

@Composable
internal fun ContestsItemContent(scope: LazyItemScope, i: Int, items: List<Contest>, nav: Nav) {
    val contest = items[i]
    // Keyed on nav and contest, so recomposition reuses the same handler until either changes.
    val onOpen = remember(nav, contest) { ContestOpenAction(nav, contest) }
    ContestCard(c = contest, onOpen = onOpen)
}
