package com.brarizo.app.ui

import com.brarizo.core.model.TeamInvitation

internal class InvitationKeyAt(private val key: Function1<TeamInvitation, Any>, private val items: List<TeamInvitation>) : Function1<Int, Any> {
    /**
     * Turns a list position into the key of the invitation at that position. Throws if index is
     * outside items.
     */
    override public fun invoke(index: Int): Any = key.invoke(items.get(index))
}
