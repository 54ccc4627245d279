/*
 * Maps a list index to its item's content type using contentType.
 */
package com.brarizo.app.ui

internal class InvitationsContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
