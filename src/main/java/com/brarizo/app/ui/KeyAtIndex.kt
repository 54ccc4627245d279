/*
 * Maps an index to the key of that list item.
 */
package com.brarizo.app.ui

internal class KeyAtIndex(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
