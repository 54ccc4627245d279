/*
 * Returns the key computed for the item at the given list index.
 */
package com.brarizo.app.ui

class ItemKeyOf(private val key: (item: Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
