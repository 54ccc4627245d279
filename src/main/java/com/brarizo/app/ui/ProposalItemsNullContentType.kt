package com.brarizo.app.ui

/**
 * Returns null for every item and ignores its argument.
 */
object ProposalItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
