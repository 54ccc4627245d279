/*
 * Draws the item at the given index as a TxnRow; each such item must be a WalletTransaction, or
 * the cast fails.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brarizo.core.model.WalletTransaction

class TxnItemContent(private val items: List<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) { TxnRow(items[index] as WalletTransaction) }
}
