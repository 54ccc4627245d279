/*
 * Maps a list index to its item's key by applying key.
 */
package com.brarizo.app.ui

internal class NotificationsKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
