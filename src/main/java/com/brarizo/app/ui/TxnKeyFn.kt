/*
 * Maps a list index to the key computed for that transaction.
 */
package com.brarizo.app.ui

class TxnKeyFn(private val key: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    override fun invoke(i: Int) = key(items[i])
}
