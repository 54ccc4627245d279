/*
 * Adapts an item-based key selector to an index-based one over items.
 */
package com.brarizo.app.ui

internal class FindWorkItemKey(private val key: (Any) -> Any, private val items: List<Any>) :
    (Int) -> Any { override fun invoke(i: Int) = key(items[i]) }
