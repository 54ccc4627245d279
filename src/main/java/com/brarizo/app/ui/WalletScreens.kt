/*
 * Draws the wallet page and its three forms. WalletScreen loads the wallet, the invoices and the
 * settlements in one block. Once all three succeed it shows the balance and plan, the bank
 * account, settlements, transactions and invoices in one lazy list. The three buttons only set the
 * dialog state; WalletForm then collects one trimmed string per label and stays busy until the
 * launched action calls done(). Each action runs in the screen's coroutine scope and receives the
 * dialog, toaster and reload counter. TxnRow and InvoiceRow draw one transaction or invoice as a
 * card.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.BankAccountRequest
import com.brarizo.core.model.Invoice
import com.brarizo.core.model.Settlement
import com.brarizo.core.model.User
import com.brarizo.core.model.WalletTransaction
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.StatusChip
import com.brarizo.core.ui.formatMoney
import com.brarizo.core.ui.prettyStatus
import com.brarizo.core.ui.shortDate
import kotlinx.coroutines.launch

/** Balance, plan and flow stats, bank account, settlements, transactions and invoices, with the three wallet dialogs. */
@Composable
fun WalletScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // A state counter handed to ApiContent and to every action; because it is Compose state, an
    // action that changes it makes this screen recompose with the new count.
    val reload = remember { mutableIntStateOf(0) }
    // Which wallet form is open; null means none, and the when below draws only the chosen one.
    val dialog = remember { mutableStateOf<WalletDialog?>(null) }
    TopBarScaffold("Wallet", { nav.pop() }) { m ->
        ApiContent(reload.intValue, {
            // The three calls run one after another, not in parallel, so a slow wallet call delays
            // the other two.
            val w = graph.wallet.wallet(); val i = graph.wallet.invoices(); val s = graph.wallet.settlements()
            // Data reaches the list only when all three succeed; otherwise the first failure in
            // wallet, invoices, settlements order is shown, e.g. if invoices and settlements both
            // fail, the invoices error is the one returned.
            if (w is ApiResult.Ok && i is ApiResult.Ok && s is ApiResult.Ok) ApiResult.Ok(Triple(w.data, i.data, s.data))
            else listOf(w, i, s).filterIsInstance<ApiResult.Err>().first()
        }, m) { (w, inv, st) ->
            val txns = w.transactions
            val invoices = inv.invoices
            LazyColumn(contentPadding = listPadding, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    ListCard {
                        Text("Balance", style = MaterialTheme.typography.labelMedium)
                        Text(formatMoney(w.wallet.balancePaise), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                        val plan = w.wallet.plan
                        // removeSuffix turns a commission that prints as 10.0 into 10%, while 12.5
                        // stays 12.5%.
                        Text("${plan.label} plan · ${plan.commissionPercent.toString().removeSuffix(".0")}% commission", style = MaterialTheme.typography.bodySmall)
                        Text("Earned ${formatMoney(w.stats.totalEarnedPaise)} · Commission ${formatMoney(w.stats.totalCommissionPaise)} · " +
                            "Settled ${formatMoney(w.stats.totalSettledPaise)}", style = MaterialTheme.typography.bodySmall)
                    }
                }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // These buttons only pick the dialog; nothing is sent until a form is
                        // submitted.
                        Button(onClick = { dialog.value = WalletDialog.Topup }) { Text("Top up") }
                        OutlinedButton(onClick = { dialog.value = WalletDialog.Settlement }) { Text("Settle") }
                        OutlinedButton(onClick = { dialog.value = WalletDialog.Bank }) { Text("Bank account") }
                    }
                }
                item {
                    // The bank account comes from the settlements response fetched above, not from
                    // a separate bank call; null shows a placeholder line.
                    val b = st.bankAccount
                    ListCard {
                        if (b == null) Text("No bank account yet") else {
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // A blank bank name falls back to the IFSC code, e.g. an empty
                                // name with last four digits 1234 shows the IFSC followed by
                                // ••1234.
                                Text("${b.bankName.ifBlank { b.ifsc }} ••${b.accountLast4}", fontWeight = FontWeight.SemiBold)
                                StatusChip(b.status)
                            }
                            Text(b.accountHolder, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
                item { Text("Settlements", style = MaterialTheme.typography.titleMedium) }
                // Both the placeholder and items() are added; items() on an empty list adds
                // nothing, so only the placeholder shows.
                if (st.settlements.isEmpty()) item { EmptyState("No settlements yet") }
                // Keys are settlement ids, which must be unique within the list because Compose
                // rejects duplicate lazy keys.
                items(st.settlements, key = { it.id }) { s ->
                    ListCard {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // weight(1f) gives the amount the free width and pushes the status
                            // chip to the row's end.
                            Text("${formatMoney(s.amountPaise)} to ••${s.accountLast4}", Modifier.weight(1f))
                            StatusChip(s.status)
                        }
                        Text(shortDate(s.requestedAt), style = MaterialTheme.typography.bodySmall)
                    }
                }
                item { Text("Transactions", style = MaterialTheme.typography.titleMedium) }
                if (txns.isEmpty()) item { EmptyState("No transactions yet") }
                // Items are added by index; the key lambda casts each element to WalletTransaction
                // to get its id, and TxnNullContentType gives a null content type for every row.
                items(txns.size, key = TxnKeyFn({ (it as WalletTransaction).id }, txns), contentType = TxnContentTypeFn(TxnNullContentType(), txns)) {
                    // Builds the row for index it from the same txns list, passing the item scope
                    // along as this.
                    TxnItemContent(txns)(this, it)
                }
                item { Text("Invoices", style = MaterialTheme.typography.titleMedium) }
                if (invoices.isEmpty()) item { EmptyState("No invoices yet") }
                // Same pattern as transactions: index-based items keyed by invoice id, with each
                // element cast to Invoice.
                items(invoices.size, key = InvoiceKeyFn({ (it as Invoice).id }, invoices), contentType = InvoiceContentTypeFn(InvoiceNullContentType(), invoices)) {
                    InvoiceItemContent(invoices)(this, it)
                }
            }
        }
    }
    val close = { dialog.value = null }
    when (dialog.value) {
        // The trimmed amount text goes on as typed, not parsed here; only the top-up action also
        // gets the context and the scope.
        WalletDialog.Topup -> WalletForm("Top up wallet", listOf("Amount (₹)"), "Pay", close) { v, done ->
            scope.launch { TopupAction(graph, v[0], done, context, toast, dialog, scope, reload).run() }
        }
        // Field order must match BankAccountRequest's parameters: holder, account number, IFSC,
        // then bank name.
        WalletDialog.Bank -> WalletForm("Bank account", listOf("Account holder", "Account number", "IFSC", "Bank name"), "Save", close) { v, done ->
            scope.launch { SaveBankAction(graph, BankAccountRequest(v[0], v[1], v[2], v[3]), done, toast, dialog, reload).run() }
        }
        WalletDialog.Settlement -> WalletForm("Request settlement", listOf("Amount (₹)"), "Request", close) { v, done ->
            scope.launch { SettlementAction(graph, v[0], done, toast, dialog, reload).run() }
        }
        null -> {}
    }
}

/** A dialog of plain text fields; [onSubmit] gets the trimmed values and a done() that clears the busy state. */
@Composable
private fun WalletForm(title: String, labels: List<String>, confirm: String, onDismiss: () -> Unit, onSubmit: (List<String>, () -> Unit) -> Unit) {
    // One text state per label, all empty at first; values[i] belongs to labels[i].
    val values = remember { mutableStateListOf(*Array(labels.size) { "" }) }
    // Set on confirm and cleared only by done(); while it is true the button is disabled, so one
    // tap gives one submit while the action runs.
    var busy by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                labels.forEachIndexed { i, l -> OutlinedTextField(values[i], { values[i] = it }, label = { Text(l) }, singleLine = true) }
            }
        },
        confirmButton = { Button(onClick = { busy = true; onSubmit(values.map { it.trim() }) { busy = false } }, enabled = !busy) { Text(confirm) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

@Composable
fun TxnRow(t: WalletTransaction) {
    ListCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(t.description)
                Text("${prettyStatus(t.kind)} · ${shortDate(t.createdAt)}", style = MaterialTheme.typography.bodySmall)
            }
            // A positive amount gets a + before formatMoney's text; zero and below get no added
            // sign.
            Text((if (t.amountPaise > 0) "+" else "") + formatMoney(t.amountPaise), fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
fun InvoiceRow(i: Invoice) {
    ListCard {
        Text(i.invoiceNumber, fontWeight = FontWeight.SemiBold)
        Text(i.description)
        // Shows the total, the GST portion included in it, and the creation date.
        Text("${formatMoney(i.totalPaise)} incl. GST ${formatMoney(i.gstPaise)} · ${shortDate(i.createdAt)}", style = MaterialTheme.typography.bodySmall)
    }
}
