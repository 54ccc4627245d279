package com.brarizo.app.ui

// Maps an item index to the key of the entry at that index.
internal class ContestDetailKeyFn(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any { override fun invoke(index: Int): Any = key(items[index]) }
