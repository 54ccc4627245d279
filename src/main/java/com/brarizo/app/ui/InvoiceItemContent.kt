/*
 * Draws the item at the given index as an InvoiceRow; each such item must be an Invoice, or the
 * cast fails.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brarizo.core.model.Invoice

class InvoiceItemContent(private val items: List<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) { InvoiceRow(items[index] as Invoice) }
}
