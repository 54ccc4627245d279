/*
 * Renders one package of a lazy list as a card, holding the package list, the user and the
 * selected-tier state that every card's content receives.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brarizo.core.model.GigPackage
import com.brarizo.core.model.User
import com.brarizo.core.ui.ListCard

/** Per-item content lambda (one [ListCard] per [GigPackage]). */
class GigDetailItemContent(
    private val items: List<GigPackage>,
    private val user: User?,
    private val orderTier: MutableState<GigPackage?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val gp = items[i]
        // Every card receives the same orderTier state object rather than one of its own.
        ListCard { GigDetailCardContent(gp, user, orderTier) }
    }
}
