/*
 * Content-type function that returns null for every item, whatever its value.
 */
package com.brarizo.app.ui

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
