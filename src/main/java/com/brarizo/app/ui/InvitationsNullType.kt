/*
 * Returns null for every item, whatever item it is given.
 */
package com.brarizo.app.ui

internal object InvitationsNullType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
