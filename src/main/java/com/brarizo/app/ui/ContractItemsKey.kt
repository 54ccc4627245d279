package com.brarizo.app.ui

/**
 * Maps a position to its item's key. The position must be within items.
 */
class ContractItemsKey(private val key: Function1<Any?, Any>, private val items: List<Any?>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
