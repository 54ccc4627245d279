package com.brarizo.app.ui

import com.brarizo.core.model.TeamMember

internal class MemberKeyAt(private val key: Function1<TeamMember, Any>, private val items: List<TeamMember>) : Function1<Int, Any> {
    /**
     * Turns a list position into the key of the member at that position. Throws if index is
     * outside items.
     */
    override public fun invoke(index: Int): Any = key.invoke(items.get(index))
}
