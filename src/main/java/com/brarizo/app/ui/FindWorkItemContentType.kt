package com.brarizo.app.ui

/**
 * Same as FindWorkItemKey, but the selector may return null for an item.
 */
internal class FindWorkItemContentType(private val contentType: (Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? { override fun invoke(i: Int) = contentType(items[i]) }
