package com.brarizo.app.ui

/**
 * Maps a position to its item's content type. The position must be within items.
 */
class ContractItemsContentType(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
