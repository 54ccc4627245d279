/*
 * Shows the invitation at a given list index inside a ListCard, as a composable taking a
 * LazyItemScope and an index.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brarizo.core.model.Invitation
import com.brarizo.core.ui.ListCard

internal class InvitationItemContent(private val items: List<Invitation>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or List.get throws IndexOutOfBoundsException.
        val invitation = items[index]
        ListCard { EngagementInvitationContent(invitation) }
    }
}
