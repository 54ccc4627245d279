/*
 * Maps a list index to the content type of that transaction.
 */
package com.brarizo.app.ui

class TxnContentTypeFn(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
