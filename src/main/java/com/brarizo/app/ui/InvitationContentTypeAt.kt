/*
 * Maps a list index to that invitation's content type; an out-of-range index throws.
 */
package com.brarizo.app.ui

import com.brarizo.core.model.TeamInvitation

internal class InvitationContentTypeAt(private val contentType: (TeamInvitation) -> Any?, private val items: List<TeamInvitation>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
