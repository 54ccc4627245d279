package com.brarizo.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.brarizo.core.di.Graph
import com.brarizo.core.model.*

@Composable fun WalletScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Wallet", { nav.pop() }) { Text("TODO") } }
@Composable fun TxnRow(t: WalletTransaction) { Text(t.description) }
@Composable fun InvoiceRow(i: Invoice) { Text(i.invoiceNumber) }
