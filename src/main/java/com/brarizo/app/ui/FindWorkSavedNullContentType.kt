/*
 * Content-type function that returns null for every item, whatever it is.
 */
package com.brarizo.app.ui

object FindWorkSavedNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
