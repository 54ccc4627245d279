package com.brarizo.app.ui

/**
 * Gives a null key for every item.
 */
internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
