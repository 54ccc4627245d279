/*
 * Looks up the item at an index and returns its content type.
 */
package com.brarizo.app.ui

class ItemContentTypeOf(private val contentType: (item: Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
