package com.brarizo.app.ui

/**
 * Content type that is null for every item.
 */
object ContractItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
