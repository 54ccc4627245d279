package com.brarizo.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brarizo.core.model.Team

// Item renderer for the teams list: a card that opens the team's details, followed by a gap.
@Composable
internal fun LazyItemScope.TeamItem(
    index: Int,
    items: List<Team>,
    nav: Nav,
) {
    // index comes from the lazy list and must be within the bounds of items.
    val team: Team = items[index]
    // Captures this item's team, so a click opens the card that was tapped.
    val onClick: () -> Unit = { nav.push(Screen.TeamDetail(team.id, team.name)) }
    TeamCard(team, onClick)
    // The gap follows every card, including the last.
    Spacer(Modifier.height(8.dp))
}
