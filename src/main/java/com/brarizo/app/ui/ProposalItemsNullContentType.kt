/*
 * A content-type function that returns null for every item.
 */
package com.brarizo.app.ui

object ProposalItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
