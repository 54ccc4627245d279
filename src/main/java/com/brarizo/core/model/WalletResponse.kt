/*
 * Bundles the wallet summary, flow totals and transactions; any missing field decodes to its
 * default.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class WalletResponse(
    val wallet: WalletSummary = WalletSummary(),
    val stats: WalletFlowStats = WalletFlowStats(),
    val transactions: List<WalletTransaction> = emptyList()
)
