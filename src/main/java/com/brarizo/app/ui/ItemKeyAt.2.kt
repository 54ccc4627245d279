package com.brarizo.app.ui

import com.brarizo.core.model.Team

internal class ItemKeyAt(
    private val key: (Team) -> Any?,
    private val items: List<Team>,
) : (Int) -> Any? {
    /**
     * Maps a position to its team's key; p1 must index into items.
     */
    override fun invoke(p1: Int): Any? = key(items[p1])
}
