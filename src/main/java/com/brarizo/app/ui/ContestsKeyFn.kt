package com.brarizo.app.ui

// Maps an item index to the key of the contest at that index.
internal class ContestsKeyFn(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any { override fun invoke(index: Int): Any = key(items[index]) }
