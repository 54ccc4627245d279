package com.brarizo.app.ui

/**
 * Content type that is null for every item.
 */
object ContractItemsNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
