/*
 * Shows the gig marketplace: a store to browse gigs, a gig's detail page with ordering of a
 * package, a list and form for the user's own gigs, the user's gig orders and one order's detail
 * with its actions and messages. Each screen takes the Graph from LocalGraph and loads through
 * ApiContent with a key value that it changes to get fresh data, such as the search pair, a reload
 * counter or the order role. Writes run in a remembered coroutine scope through apiCall. On
 * success they show a toast, then bump the reload counter or navigate. The dialogs are driven by
 * nullable state: a non-null value opens one and setting it back to null closes it. GigSummary
 * renders the shared gig header for the store, the detail page and my gigs.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.Gig
import com.brarizo.core.model.GigOrder
import com.brarizo.core.model.GigOrderMessage
import com.brarizo.core.model.GigPackage
import com.brarizo.core.model.GigUpsertRequest
import com.brarizo.core.model.User
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.StatusChip
import com.brarizo.core.ui.TagRow
import com.brarizo.core.ui.formatMoney
import com.brarizo.core.ui.prettyStatus
import com.brarizo.core.ui.shortDate
import kotlinx.coroutines.launch

/**
 * Shared 8 dp spacing for the columns, rows and lazy lists of these screens.
 */
private val gap = Arrangement.spacedBy(8.dp)

/** Title, seller, category, lowest price and score of a gig, for the store and my gigs. */
@Composable
private fun ColumnScope.GigSummary(g: Gig) {
    Text(g.title, style = MaterialTheme.typography.titleMedium)
    // The handle gets an @ and a blank category is dropped. Handle "dev" with category "Design"
    // gives "@dev · Design", and with no handle and a blank category the line is empty.
    Text(listOfNotNull(g.handle?.let { "@$it" }, g.category.ifBlank { null }).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
    // Lowest package price in paise. With packages of 50000 and 120000 it shows "From " plus
    // formatMoney(50000); with no packages it is null and the part is left out.
    val from = g.packages.minOfOrNull { it.pricePaise }?.let { "From ${formatMoney(it)}" }
    // The order count is always shown; the rating only when avgRating is non-null.
    Text(listOfNotNull(from, g.avgRating?.let { "★ $it" }, "${g.ordersCount} orders").joinToString(" · "))
}

/**
 * Store listing: the search text and the selected category chip together decide what is fetched,
 * and each card opens the gig's detail screen.
 */
@Composable
fun GigStoreScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    // Kept as a MutableState rather than a delegated var because Field takes the state object
    // itself.
    val q = remember { mutableStateOf("") }
    var category by remember { mutableStateOf("") }
    var categories by remember { mutableStateOf(emptyList<String>()) }
    // Categories are fetched once on first composition; on an Err the list stays empty and no
    // chips are drawn.
    LaunchedEffect(Unit) { (graph.categories.all() as? ApiResult.Ok)?.let { categories = it.data.categories } }
    TopBarScaffold("Gig store", { nav.pop() }) { m ->
        Column(m.padding(horizontal = 16.dp), verticalArrangement = gap) {
            Field(q, "Search gigs")
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = gap) {
                // Tapping the selected chip sets category back to empty, so no chip is selected;
                // tapping another chip switches to it.
                categories.forEach { c -> FilterChip(category == c, { category = if (category == c) "" else c }, { Text(c) }) }
            }
            // The key is the pair of query text and category, so each keystroke or chip change
            // runs a new browse with both values.
            ApiContent(q.value to category, { graph.gigs.browse(q.value, category) }) { r ->
                val gigs = r.gigs
                // EmptyState is drawn and the LazyColumn is still composed, with zero items.
                if (gigs.isEmpty()) EmptyState("No gigs found")
                LazyColumn(verticalArrangement = gap) {
                    // Items are keyed by gig id, cast back from Any.
                    items(gigs.size, key = KeyAtIndex({ (it as Gig).id }, gigs), contentType = ContentTypeAtIndex(NullContentType, gigs)) { i ->
                        val g = gigs[i]
                        // The title goes along with the id so the detail top bar has it before the
                        // gig loads.
                        ListCard(Modifier.clickable { nav.push(Screen.GigDetail(g.id, g.title)) }) { GigSummary(g) }
                    }
                }
            }
        }
    }
}

/**
 * Gig detail: the gig header, one card per package and a dialog to order the chosen package from
 * the wallet.
 */
@Composable
fun GigDetailScreen(gigId: String, gigTitle: String, user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // Package being ordered; non-null opens the order dialog drawn below the scaffold.
    val orderTier = remember { mutableStateOf<GigPackage?>(null) }
    // Kept across dialog openings and cleared only after an order succeeds.
    val instructions = remember { mutableStateOf("") }
    TopBarScaffold(gigTitle, { nav.pop() }) { m ->
        ApiContent(gigId, { graph.gigs.detail(gigId) }, m) { r ->
            val g = r.gig
            val packages = g.packages
            // The seller sees the packages without Order buttons.
            val itemContent = remember(g) { GigDetailItemContent(packages, user.takeIf { it.id != g.freelancerId }, orderTier) }
            LazyColumn(contentPadding = listPadding, verticalArrangement = gap) {
                item {
                    Column(verticalArrangement = gap) {
                        GigSummary(g)
                        // The headline is shown only when it is present and not blank.
                        g.headline?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                        Text(g.description)
                        TagRow(g.skills)
                    }
                }
                // Packages are keyed by tier, so tiers must be unique within one gig, since
                // Compose rejects a repeated key in the same lazy list.
                items(packages.size, key = KeyAtIndex({ (it as GigPackage).tier }, packages), contentType = GigDetailContentType(NullContentType, packages)) {
                    // Drawing is handed to the remembered GigDetailItemContent with this
                    // LazyItemScope and the index.
                    itemContent(this, it)
                }
            }
        }
    }
    // Sits outside TopBarScaffold, so it overlays the whole screen; dismissing or Close only
    // clears orderTier and keeps typed instructions.
    orderTier.value?.let { p ->
        AlertDialog(
            onDismissRequest = { orderTier.value = null },
            title = { Text("Order ${p.label}") },
            text = {
                Column(verticalArrangement = gap) {
                    // p is captured when the dialog is drawn, so the price and tier shown are the
                    // ones that are sent.
                    Text("${formatMoney(p.pricePaise)} is paid from your wallet and held until you complete the order.")
                    Field(instructions, "Instructions")
                }
            },
            confirmButton = {
                TextButton({
                    scope.launch {
                        // The tier, not the label, goes to the server, with trimmed instructions;
                        // on failure only apiCall's handling runs and the dialog stays open.
                        apiCall(graph, "Order failed", toast) { graph.gigs.order(gigId, p.tier, instructions.value.trim()) }.onSuccess {
                            toast("Order placed")
                            orderTier.value = null
                            instructions.value = ""
                            // After a successful order the instructions are cleared and the user
                            // is taken to the orders list.
                            nav.push(Screen.GigOrders)
                        }
                    }
                }) { Text("Place order") }
            },
            dismissButton = { TextButton({ orderTier.value = null }) { Text("Close") } },
        )
    }
}

/** A package row of the gig form: everything as typed. */
private class PackageInput(tier: String, label: String = "", price: String = "", days: String = "") {
    /**
     * Each field is its own MutableState so Field can edit it in place while the row sits in a
     * snapshot list.
     */
    val tier = mutableStateOf(tier)
    val label = mutableStateOf(label)
    val price = mutableStateOf(price)
    val days = mutableStateOf(days)
}

/**
 * My gigs: lists the user's gigs with Edit and Delete, or shows GigForm in place of the list while
 * a gig is being edited.
 */
@Composable
fun MyGigsScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // Reload counter used as the ApiContent key; bumping it after a save or delete fetches mine()
    // again.
    var reload by remember { mutableIntStateOf(0) }
    // null shows the list, a Gig shows the form; Gig("") is the new-gig marker, its empty id
    // picked up by GigForm and the save below.
    var editing by remember { mutableStateOf<Gig?>(null) }
    // Back from the form returns to the list instead of leaving the screen.
    TopBarScaffold("My gigs", { if (editing != null) editing = null else nav.pop() }) { m ->
        val e = editing
        if (e != null) GigForm(e, m) { body ->
            scope.launch {
                // An empty id means create, otherwise update by id; on success the form closes and
                // the list reloads.
                apiCall(graph, "Couldn't save the gig", toast) { if (e.id.isEmpty()) graph.gigs.create(body) else graph.gigs.update(e.id, body) }
                    .onSuccess { toast("Gig saved"); editing = null; reload++ }
            }
        } else ApiContent(reload, { graph.gigs.mine() }, m) { r ->
            val gigs = r.gigs
            LazyColumn(contentPadding = listPadding, verticalArrangement = gap) {
                // Relies on Gig having defaults for every field but the id.
                item { Button({ editing = Gig("") }) { Text("New gig") } }
                if (gigs.isEmpty()) item { EmptyState("You have no gigs yet") }
                items(gigs.size, key = KeyAtIndex({ (it as Gig).id }, gigs), contentType = ContentTypeAtIndex(NullContentType, gigs)) { i ->
                    val g = gigs[i]
                    ListCard {
                        GigSummary(g)
                        StatusChip(g.status)
                        Row(horizontalArrangement = gap) {
                            TextButton({ editing = g }) { Text("Edit") }
                            // Deletes at once without a confirmation step, then reloads on
                            // success.
                            TextButton({ scope.launch { apiCall(graph, "Couldn't delete", toast) { graph.gigs.delete(g.id) }.onSuccess { toast("Gig deleted"); reload++ } } }) { Text("Delete") }
                        }
                    }
                }
            }
        }
    }
}

/** The create / edit form; [gig] with an empty id is a new gig. Prices are typed in rupees. */
@Composable
private fun GigForm(gig: Gig, modifier: Modifier, onSave: (GigUpsertRequest) -> Unit) {
    // Fields are seeded from gig only on first composition; the remember calls have no key, so a
    // new gig passed while the form stays composed keeps the old values.
    val title = remember { mutableStateOf(gig.title) }
    val description = remember { mutableStateOf(gig.description) }
    val category = remember { mutableStateOf(gig.category) }
    // Skills are edited as one comma-joined string and split back on save.
    val skills = remember { mutableStateOf(gig.skills.joinToString(", ")) }
    val rows = remember {
        // Paise to rupee text: 150000 becomes 1500.00, strips to 1.5E+3 and prints "1500"; 12050
        // gives "120.5". A gig with no packages starts with one "basic" row.
        gig.packages.map { PackageInput(it.tier, it.label, java.math.BigDecimal.valueOf(it.pricePaise, 2).stripTrailingZeros().toPlainString(), "${it.deliveryDays}") }
            .ifEmpty { listOf(PackageInput("basic")) }.toMutableStateList()
    }
    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = gap) {
        Text(if (gig.id.isEmpty()) "New gig" else "Edit gig", style = MaterialTheme.typography.titleLarge)
        Field(title, "Title")
        Field(description, "Description", lines = 3)
        Field(category, "Category")
        Field(skills, "Skills (comma separated)")
        // n is the 1-based package number used in the labels.
        rows.forEachIndexed { i, p ->
            val n = i + 1
            ListCard {
                Field(p.tier, "Package $n tier")
                Field(p.label, "Package $n name")
                Field(p.price, "Package $n price (₹)")
                Field(p.days, "Package $n delivery days")
                // Remove is offered only while more than one row exists, so the form keeps at
                // least one package.
                if (rows.size > 1) TextButton({ rows.removeAt(i) }) { Text("Remove package $n") }
            }
        }
        // At most three rows; the new tier is picked by the current count, so one row adds
        // "standard" and two add "premium", whatever tiers the rows hold.
        if (rows.size < 3) OutlinedButton({ rows += PackageInput(listOf("basic", "standard", "premium")[rows.size]) }) { Text("Add package") }
        Button({
            // Unreadable prices and days go as 0 and the server says what is missing.
            val packages = rows.map {
                // Rupees to paise: "1500" gives 150000, "120.5" gives 12050 and "12.345" gives
                // 1234.5, which toLong truncates to 1234. The package description is sent empty.
                GigPackage(it.tier.value.trim(), it.label.value.trim(), "", it.price.value.trim().toBigDecimalOrNull()?.movePointRight(2)?.toLong() ?: 0, it.days.value.trim().toIntOrNull() ?: 0)
            }
            // Skills "kotlin, , ui" become [kotlin, ui]. The gig's delivery days is the smallest
            // package value, so an unreadable days field (sent as 0) makes it 0.
            onSave(GigUpsertRequest(title.value.trim(), description.value.trim(), category.value.trim(), skills.value.split(',').map { it.trim() }.filter { it.isNotEmpty() },
                packages.minOfOrNull { it.deliveryDays } ?: 7, packages))
        }, Modifier.fillMaxWidth()) { Text("Save gig") }
    }
}

/**
 * Gig orders list: a freelancer switches between seller and buyer views, and each card opens the
 * order's detail.
 */
@Composable
fun GigOrdersScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    // Only freelancers sell, so only they get the role switch.
    var role by remember { mutableStateOf(if (user.isFreelancer) "seller" else "buyer") }
    TopBarScaffold("Gig orders", { nav.pop() }) { m ->
        Column(m.padding(horizontal = 16.dp), verticalArrangement = gap) {
            if (user.isFreelancer) Row(horizontalArrangement = gap) {
                // role is the ApiContent key, so switching chips fetches orders(role) again.
                listOf("seller" to "As seller", "buyer" to "As buyer").forEach { (r, label) -> FilterChip(role == r, { role = r }, { Text(label) }) }
            }
            ApiContent(role, { graph.gigs.orders(role) }) { resp ->
                val orders = resp.orders
                if (orders.isEmpty()) EmptyState("No orders yet")
                LazyColumn(verticalArrangement = gap) {
                    items(orders.size, key = KeyAtIndex({ (it as GigOrder).id }, orders), contentType = ContentTypeAtIndex(NullContentType, orders)) { i ->
                        val o = orders[i]
                        ListCard(Modifier.clickable { nav.push(Screen.GigOrderDetail(o.id, o.gigTitle)) }) {
                            Text(o.gigTitle, style = MaterialTheme.typography.titleMedium)
                            // Names the other party: the buyer when viewing as seller, the seller
                            // otherwise.
                            Text("${o.packageLabel} · ${formatMoney(o.pricePaise)} · ${if (role == "seller") "Buyer: ${o.clientName}" else "Seller: ${o.freelancerName}"}")
                            StatusChip(o.status)
                        }
                    }
                }
            }
        }
    }
}

/**
 * One gig order: its facts, the actions allowed for the user's side and status, a message list
 * with a send row and a note dialog for actions that take text.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GigOrderDetailScreen(orderId: String, orderTitle: String, user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // Passed as state to the action helpers, and its value is the ApiContent key, so bumping it
    // refetches the order.
    val reload = remember { mutableIntStateOf(0) }
    val msg = remember { mutableStateOf("") }
    val note = remember { mutableStateOf("") }
    // Review score starts at 5 and keeps its last choice between dialog openings.
    val score = remember { mutableIntStateOf(5) }
    // Kind of the open note dialog ("deliver", "revision", "cancel" or "review"); null means
    // closed.
    val noteDialog = remember { mutableStateOf<String?>(null) }
    TopBarScaffold(orderTitle, { nav.pop() }) { m ->
        ApiContent(reload.intValue, { loadGigOrderDetail(graph, orderId) }, m) { r ->
            val o = r.order
            // Side is worked out by comparing ids; a user who matches neither id sees only the
            // cancel button.
            val seller = o.freelancerId == user.id
            val buyer = o.clientId == user.id
            val messages = r.messages
            // Clears any old note before opening the dialog of the given kind.
            fun ask(kind: String) { note.value = ""; noteDialog.value = kind }
            Column {
                // weight(1f) gives the list the space above the message row, so the row stays at
                // the bottom.
                LazyColumn(Modifier.weight(1f), contentPadding = listPadding, verticalArrangement = gap) {
                    item {
                        ListCard {
                            Text("${o.packageLabel} · ${formatMoney(o.pricePaise)} · ${o.deliveryDays} days", style = MaterialTheme.typography.titleMedium)
                            StatusChip(o.status)
                            Text("Buyer: ${o.clientName} · Seller: ${o.freelancerName}")
                            if (o.instructions.isNotBlank()) Text("Instructions: ${o.instructions}")
                            o.deadline?.let { Text("Due ${shortDate(it)}") }
                            if (o.deliveryNote.isNotBlank()) Text("Delivery: ${o.deliveryNote}")
                            if (o.revisionsCount > 0) Text("Revisions: ${o.revisionsCount}")
                        }
                    }
                    // Each action shows only to the side and in the states the server allows.
                    item {
                        FlowRow(horizontalArrangement = gap) {
                            // Status to action: pending lets the seller Accept; active or revision
                            // lets the seller Deliver; delivered lets the buyer Complete or ask
                            // for a revision; completed lets the buyer Review.
                            if (seller && o.status == "pending") Button({ scope.launch { acceptGigOrder(graph, orderId, toast, reload) } }) { Text("Accept") }
                            if (seller && o.status in listOf("active", "revision")) Button({ ask("deliver") }) { Text("Deliver") }
                            if (buyer && o.status == "delivered") {
                                Button({ scope.launch { completeGigOrder(graph, orderId, toast, reload) } }) { Text("Complete") }
                                OutlinedButton({ ask("revision") }) { Text("Request revision") }
                            }
                            if (buyer && o.status == "completed") OutlinedButton({ ask("review") }) { Text("Review") }
                            // Cancel has no side check and shows in any of these four states.
                            if (o.status in listOf("pending", "active", "delivered", "revision")) OutlinedButton({ ask("cancel") }) { Text("Cancel order") }
                        }
                    }
                    item { Text("Messages", style = MaterialTheme.typography.titleMedium) }
                    items(messages.size, key = KeyAtIndex({ (it as GigOrderMessage).id }, messages), contentType = ContentTypeAtIndex(NullContentType, messages)) { i ->
                        val mm = messages[i]
                        ListCard {
                            Text("${mm.senderName} · ${shortDate(mm.createdAt)}", style = MaterialTheme.typography.labelMedium)
                            Text(mm.body)
                        }
                    }
                }
                Row(Modifier.padding(16.dp), horizontalArrangement = gap, verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(msg.value, { msg.value = it }, Modifier.weight(1f), label = { Text("Message") })
                    // The helper gets the msg state itself.
                    Button({ scope.launch { sendGigOrderMessage(graph, orderId, msg, toast, reload) } }) { Text("Send") }
                }
            }
        }
    }
    // A kind missing from titles gives an empty title.
    noteDialog.value?.let { kind ->
        val titles = mapOf("deliver" to "Deliver the order", "revision" to "Request a revision", "cancel" to "Cancel the order", "review" to "Review the order")
        AlertDialog(
            onDismissRequest = { noteDialog.value = null },
            title = { Text(titles[kind].orEmpty()) },
            text = {
                Column(verticalArrangement = gap) {
                    // The 1 to 5 star chips appear only for a review; the score goes to
                    // submitGigOrderAction with the note.
                    if (kind == "review") Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        (1..5).forEach { s -> FilterChip(score.intValue == s, { score.intValue = s }, { Text("$s★") }) }
                    }
                    Field(note, if (kind == "cancel") "Reason" else "Note")
                }
            },
            confirmButton = {
                TextButton({ scope.launch { submitGigOrderAction(kind, graph, orderId, toast, note, score, noteDialog, reload) } }) { Text("Submit") }
            },
            dismissButton = { TextButton({ noteDialog.value = null }) { Text("Close") } },
        )
    }
}

/** One package of a gig: tier, name, price and days, and Order for a user who may buy it. */
@Composable fun ColumnScope.GigDetailCardContent(gp: GigPackage, user: User?, orderTier: MutableState<GigPackage?>) {
    // The tier is shown through prettyStatus next to the package name.
    Text("${prettyStatus(gp.tier)} · ${gp.label}", style = MaterialTheme.typography.titleMedium)
    if (gp.description.isNotBlank()) Text(gp.description)
    Text("${formatMoney(gp.pricePaise)} · ${gp.deliveryDays} days delivery")
    // GigDetailScreen passes null for the gig's own seller, so the seller gets no Order button;
    // pressing it opens the order dialog for this package.
    if (user != null) Button({ orderTier.value = gp }) { Text("Order ${gp.label}") }
}
