/*
 * Maps a list index to that member's key; an out-of-range index throws.
 */
package com.brarizo.app.ui

import com.brarizo.core.model.TeamMember

internal class MemberKeyAt(private val key: (TeamMember) -> Any, private val items: List<TeamMember>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
