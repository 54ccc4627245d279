package com.brarizo.app.ui

/**
 * Maps a position to its item's key. The position must be within items.
 */
class ContractItemsKey(private val key: Function1<Any?, Any>, private val items: List<Any?>) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any = key(items[p1])
}
