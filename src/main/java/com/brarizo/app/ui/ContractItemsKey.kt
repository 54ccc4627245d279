/*
 * Maps a list index to the key of the item there; an index outside the list throws.
 */
package com.brarizo.app.ui

class ContractItemsKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
