/*
 * Maps an index to the content type of that list item; bad indexes throw.
 */
package com.brarizo.app.ui

internal class ContentTypeAtIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
