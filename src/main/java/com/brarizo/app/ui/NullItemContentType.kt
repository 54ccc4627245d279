/*
 * Content-type function that ignores its item and always returns null.
 */
package com.brarizo.app.ui

internal object NullItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
