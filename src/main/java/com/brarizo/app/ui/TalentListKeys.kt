/*
 * Maps a list position to the key that the given function derives from that item.
 */
package com.brarizo.app.ui

internal class TalentListKeys(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
