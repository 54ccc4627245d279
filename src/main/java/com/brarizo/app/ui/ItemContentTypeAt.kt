/*
 * Turns a per-item content-type function into an index-based lookup over a fixed list; an
 * out-of-range index throws.
 */
package com.brarizo.app.ui

import com.brarizo.core.model.AssessmentItem

internal class ItemContentTypeAt(
    private val contentType: (AssessmentItem) -> Any?,
    private val items: List<AssessmentItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
