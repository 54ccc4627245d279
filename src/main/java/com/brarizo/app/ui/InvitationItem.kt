package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.brarizo.core.model.TeamInvitation

class InvitationItem(

    private val items: List<TeamInvitation>,
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // index must be a valid position in items, otherwise this throws.
        // Renders one invitation row followed by a divider.
        InvitationRow(items[index])
        HorizontalDivider()

    }
}
