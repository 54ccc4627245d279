package com.brarizo.app.ui

/**
 * Key function that returns null for every item.
 */
object ContractItemsNoKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
