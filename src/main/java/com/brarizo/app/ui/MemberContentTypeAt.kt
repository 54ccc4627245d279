package com.brarizo.app.ui

import com.brarizo.core.model.TeamMember

internal class MemberContentTypeAt(private val contentType: Function1<TeamMember, Any?>, private val items: List<TeamMember>) : Function1<Int, Any?> {
    /**
     * Turns a list position into the content type of the member at that position. Throws if index
     * is outside items.
     */
    override public fun invoke(index: Int): Any? = contentType.invoke(items.get(index))
}
