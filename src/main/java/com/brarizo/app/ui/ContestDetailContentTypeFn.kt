package com.brarizo.app.ui

// Maps an item index to the content type of the entry at that index.
internal class ContestDetailContentTypeFn(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? { override fun invoke(index: Int): Any? = contentType(items[index]) }
