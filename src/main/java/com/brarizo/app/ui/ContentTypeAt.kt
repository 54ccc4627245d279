/*
 * Maps a list index to the content type of the team at that position.
 */
package com.brarizo.app.ui

import com.brarizo.core.model.Team

internal class ContentTypeAt(
    private val contentType: (Team) -> Any?,
    private val items: List<Team>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
