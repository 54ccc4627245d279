package com.brarizo.app.ui

/** Content type for the gig detail list items. */
class GigDetailContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when i is outside items' range.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
