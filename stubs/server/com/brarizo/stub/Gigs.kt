// Stub backend (see StubServer.kt): gigs, gig orders paid into escrow from the buyer's wallet,
// their states, reviews and order messages.
package com.brarizo.stub

import com.brarizo.core.model.CategoriesResponse
import com.brarizo.core.model.Gig
import com.brarizo.core.model.GigCancelRequest
import com.brarizo.core.model.GigDeliverRequest
import com.brarizo.core.model.GigDetailResponse
import com.brarizo.core.model.GigMessageRequest
import com.brarizo.core.model.GigOrder
import com.brarizo.core.model.GigOrderDetailResponse
import com.brarizo.core.model.GigOrderMessage
import com.brarizo.core.model.GigOrderRequest
import com.brarizo.core.model.GigOrdersResponse
import com.brarizo.core.model.GigReviewRequest
import com.brarizo.core.model.GigRevisionRequest
import com.brarizo.core.model.GigUpsertRequest
import com.brarizo.core.model.GigsResponse
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale

class GigReview(val orderId: String, val gigId: String, val score: Int, val review: String)

val StubServer.gigs: MutableList<Gig> by lazyState { mutableListOf() }
val StubServer.gigOrders: MutableList<GigOrder> by lazyState { mutableListOf() }
val StubServer.gigReviews: MutableList<GigReview> by lazyState { mutableListOf() }
val StubServer.gigMessages: MutableMap<String, MutableList<GigOrderMessage>> by lazyState { mutableMapOf() }

private val starterCategories = listOf("Design", "Development", "Writing", "Marketing", "Video")
private val openStates = listOf("pending", "active", "delivered", "revision")

private fun StubServer.gig(id: String) = gigs.firstOrNull { it.id == id } ?: throw Fail(404, "Gig not found")

/** The gig as shown: the seller's handle and headline, its order count and average score. */
private fun StubServer.shown(g: Gig): Gig {
    val seller = accounts.firstOrNull { it.id == g.freelancerId }
    val scores = gigReviews.filter { it.gigId == g.id }.map { it.score }
    return g.copy(handle = seller?.handle, headline = seller?.headline, ordersCount = gigOrders.count { it.gigId == g.id },
        avgRating = if (scores.isEmpty()) null else String.format(Locale.US, "%.1f", scores.average()))
}

private fun Gig.with(r: GigUpsertRequest): Gig {
    if (r.title.isBlank()) throw Fail(400, "Enter a title")
    if (r.description.isBlank()) throw Fail(400, "Enter a description")
    if (r.packages.isEmpty()) throw Fail(400, "Add at least one package")
    r.packages.forEach {
        if (it.tier.isBlank() || it.label.isBlank()) throw Fail(400, "Each package needs a tier and a name")
        if (it.pricePaise <= 0) throw Fail(400, "Each package needs a price")
        if (it.deliveryDays < 1) throw Fail(400, "Each package needs delivery days")
    }
    val packages = r.packages.map { it.copy(tier = it.tier.trim().lowercase(), label = it.label.trim()) }
    if (packages.distinctBy { it.tier }.size < packages.size) throw Fail(400, "Each package needs its own tier")
    return copy(title = r.title.trim(), description = r.description.trim(), category = r.category.trim(),
        skills = r.skills.map { it.trim() }.filter { it.isNotEmpty() }, packages = packages,
        deliveryDays = packages.minOf { it.deliveryDays }, status = if (r.status == "paused") "paused" else "active")
}

/** Orders a package: its price moves from the buyer's wallet into escrow; the seller is told. */
fun StubServer.placeGigOrder(buyer: Account, gigId: String, tier: String, instructions: String): GigOrder {
    val g = gig(gigId)
    if (g.status != "active") throw Fail(400, "This gig is not taking orders")
    if (g.freelancerId == buyer.id) throw Fail(400, "You can't order your own gig")
    val p = g.packages.firstOrNull { it.tier == tier } ?: throw Fail(400, "Choose a package")
    val seller = account(g.freelancerId)
    ledger(buyer, -p.pricePaise, "gig_order", "Escrow for gig: ${g.title}")
    val o = GigOrder(nextId("go"), g.id, buyer.id, seller.id, p.tier, p.label, p.pricePaise, p.deliveryDays, instructions.trim(),
        gigTitle = g.title, clientName = buyer.fullName, freelancerName = seller.fullName, createdAt = now())
    gigOrders += o
    notify(seller.id, "New gig order", "${buyer.fullName} ordered ${p.label} of ${g.title}")
    return o
}

private fun StubServer.addGigMessage(o: GigOrder, from: Account, body: String) {
    gigMessages.getOrPut(o.id) { mutableListOf() } += GigOrderMessage(nextId("gm"), from.id, from.fullName, body, now())
}

fun StubServer.gigRoutes() {
    fun Call.own(): Gig = gig(p(0)).also { if (it.freelancerId != user().id) throw Fail(403, "Not your gig") }
    fun Call.order(): Pair<GigOrder, Account> {
        val me = user()
        val o = gigOrders.firstOrNull { it.id == p(0) } ?: throw Fail(404, "Order not found")
        if (me.id != o.clientId && me.id != o.freelancerId) throw Fail(403, "Not your order")
        return o to me
    }
    // Moves an order: [who] may ("seller", "buyer" or null for either) from the states [from];
    // a non-blank [note] joins the order's messages; the other side is notified.
    fun Call.move(who: String?, from: List<String>, title: String, note: String = "", change: (GigOrder) -> GigOrder) {
        val (o, me) = order()
        val seller = me.id == o.freelancerId
        if (who == "seller" && !seller) throw Fail(403, "Only the seller can do this")
        if (who == "buyer" && seller) throw Fail(403, "Only the buyer can do this")
        if (o.status !in from) throw Fail(400, "Not possible while the order is ${o.status}")
        val n = change(o)
        gigOrders[gigOrders.indexOf(o)] = n
        if (note.isNotBlank()) addGigMessage(o, me, "$title: ${note.trim()}")
        notify(if (seller) o.clientId else o.freelancerId, title, "${o.gigTitle} (${o.packageLabel}) is now ${n.status}")
    }

    route("GET", "categories") {
        reply(CategoriesResponse((starterCategories + gigs.filter { it.status == "active" }.map { it.category }).filter { it.isNotBlank() }.distinct()))
    }
    route("GET", "gigs/mine") { val me = user(); reply(GigsResponse(gigs.filter { it.freelancerId == me.id }.map { shown(it) })) }
    route("GET", "gigs") {
        val q = query["q"].orEmpty().trim()
        val c = query["category"].orEmpty().trim()
        reply(GigsResponse(gigs.filter { g ->
            g.status == "active" && (c.isEmpty() || g.category.equals(c, true)) &&
                (q.isEmpty() || (listOf(g.title, g.description) + g.skills).any { it.contains(q, true) })
        }.map { shown(it) }))
    }
    route("GET", "gigs/{id}") { user(); reply(GigDetailResponse(shown(gig(p(0))))) }
    route("POST", "gigs") {
        val me = kycUser()
        if (me.role != "freelancer") throw Fail(403, "Only freelancers can sell gigs")
        gigs += Gig(nextId("g"), freelancerId = me.id, createdAt = now()).with(read())
    }
    route("PUT", "gigs/{id}") { val g = own(); gigs[gigs.indexOf(g)] = g.with(read()) }
    route("DELETE", "gigs/{id}") { gigs.remove(own()) }
    route("POST", "gigs/{id}/orders") { val r = read<GigOrderRequest>(); placeGigOrder(kycUser(), p(0), r.packageTier, r.instructions) }

    route("GET", "gig-orders") {
        val me = user()
        val role = query["role"]
        reply(GigOrdersResponse(gigOrders.filter { (role != "seller" && it.clientId == me.id) || (role != "buyer" && it.freelancerId == me.id) }.asReversed()))
    }
    route("GET", "gig-orders/{id}") { val o = order().first; reply(GigOrderDetailResponse(o, gigMessages[o.id].orEmpty())) }
    route("POST", "gig-orders/{id}/accept") {
        move("seller", listOf("pending"), "Gig order accepted") {
            it.copy(status = "active", deadline = Instant.now().plus(it.deliveryDays.toLong(), ChronoUnit.DAYS).toString())
        }
    }
    route("POST", "gig-orders/{id}/deliver") {
        val note = read<GigDeliverRequest>().note.trim()
        if (note.isEmpty()) throw Fail(400, "Describe what you deliver")
        move("seller", listOf("active", "revision"), "Gig order delivered") { it.copy(status = "delivered", deliveryNote = note, deliveredAt = now()) }
    }
    route("POST", "gig-orders/{id}/revision") {
        val note = read<GigRevisionRequest>().note
        if (note.isBlank()) throw Fail(400, "Say what should change")
        move("buyer", listOf("delivered"), "Revision requested", note) { it.copy(status = "revision", revisionsCount = it.revisionsCount + 1) }
    }
    route("POST", "gig-orders/{id}/complete") {
        move("buyer", listOf("delivered"), "Gig order completed") {
            payout(account(it.freelancerId), it.pricePaise, "gig_earning", "Gig order: ${it.gigTitle}")
            it.copy(status = "completed", completedAt = now())
        }
    }
    route("POST", "gig-orders/{id}/cancel") {
        move(null, openStates, "Gig order cancelled", read<GigCancelRequest>().reason) {
            ledger(account(it.clientId), it.pricePaise, "refund", "Refund for gig: ${it.gigTitle}")
            it.copy(status = "cancelled")
        }
    }
    route("POST", "gig-orders/{id}/review") {
        val r = read<GigReviewRequest>()
        val (o, me) = order()
        if (me.id != o.clientId) throw Fail(403, "Only the buyer can review")
        if (o.status != "completed") throw Fail(400, "Review once the order is completed")
        if (gigReviews.any { it.orderId == o.id }) throw Fail(400, "You already reviewed this order")
        if (r.score !in 1..5) throw Fail(400, "Give a score from 1 to 5")
        gigReviews += GigReview(o.id, o.gigId, r.score, r.review.trim())
        notify(o.freelancerId, "New gig review", "${me.fullName} scored ${o.gigTitle} ${r.score}/5")
    }
    route("POST", "gig-orders/{id}/messages") {
        val body = read<GigMessageRequest>().body.trim()
        kycUser()
        val (o, me) = order()
        if (body.isEmpty()) throw Fail(400, "Write a message")
        addGigMessage(o, me, body)
        notify(if (me.id == o.clientId) o.freelancerId else o.clientId, "New message on a gig order", "${me.fullName}: $body")
    }
}
