/*
 * Closed set of three wallet dialogs: top-up, bank and settlement.
 */
package com.brarizo.app.ui

sealed interface WalletDialog {
    data object Topup : WalletDialog
    data object Bank : WalletDialog
    data object Settlement : WalletDialog
}
