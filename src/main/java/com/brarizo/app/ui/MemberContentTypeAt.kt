/*
 * Maps a list index to that member's content type; an out-of-range index throws.
 */
package com.brarizo.app.ui

import com.brarizo.core.model.TeamMember

internal class MemberContentTypeAt(private val contentType: (TeamMember) -> Any?, private val items: List<TeamMember>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
