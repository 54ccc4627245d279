// Stub backend (see StubServer.kt): contracts made by awards, milestone states, payments, ratings, work diary.
package com.brarizo.stub

import com.brarizo.core.model.BillingPeriod
import com.brarizo.core.model.BillingResponse
import com.brarizo.core.model.Contract
import com.brarizo.core.model.ContractsResponse
import com.brarizo.core.model.Deliverable
import com.brarizo.core.model.DeliverableRequest
import com.brarizo.core.model.DisputeRequest
import com.brarizo.core.model.FeedbackRequest
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.Milestone
import com.brarizo.core.model.Project
import com.brarizo.core.model.Proposal
import com.brarizo.core.model.RatingRequest
import com.brarizo.core.model.WorkScreenshot
import com.brarizo.core.model.WorkScreenshotRequest
import com.brarizo.core.model.WorkScreenshotsResponse

class Ms(val id: String, val title: String, val amount: Long) {
    var status = "active"
    val deliverables = mutableListOf<Deliverable>()
    var freelancerRating: RatingRequest? = null
    var clientRating: RatingRequest? = null
    var dispute: DisputeRequest? = null
}

/** [rate]: the awarded proposal's amount, used as the hourly rate of the work diary's billing. */
class Ctr(val id: String, val title: String, val client: Account, val freelancer: Account, val rate: Long, val ms: List<Ms>, val createdAt: String) {
    var status = "active"
    fun toModel() = Contract(id, title, client.id, freelancer.id, client.fullName, freelancer.fullName, status,
        ms.map { Milestone(it.id, it.title, it.amount, it.status, it.deliverables.toList(), it.freelancerRating != null, it.clientRating != null) }, createdAt)
}

val StubServer.contracts: MutableList<Ctr> by lazyState { mutableListOf() }
val StubServer.screenshots: MutableList<WorkScreenshot> by lazyState { mutableListOf() }

fun StubServer.createContract(p: Project, pr: Proposal, milestones: List<Pair<String, Long>>) {
    contracts += Ctr(nextId("k"), p.title, account(p.clientId), account(pr.freelancerId), pr.amountPaise,
        milestones.map { (t, a) -> Ms(nextId("m"), t, a) }, now())
}

private fun StubServer.contract(id: String, me: Account) = (contracts.firstOrNull { it.id == id } ?: throw Fail(404, "Contract not found"))
    .also { if (me.id != it.client.id && me.id != it.freelancer.id) throw Fail(403, "Not your contract") }

private fun StubServer.milestone(id: String): Pair<Ctr, Ms> =
    contracts.firstNotNullOfOrNull { c -> c.ms.firstOrNull { it.id == id }?.let { c to it } } ?: throw Fail(404, "Milestone not found")

/** The deliverable awaiting the client's review, with its contract and milestone; only the client may act on it. */
private fun StubServer.review(deliverableId: String, me: Account): Triple<Ctr, Ms, Int> {
    for (c in contracts) for (m in c.ms) {
        val i = m.deliverables.indexOfFirst { it.id == deliverableId }
        if (i < 0) continue
        if (me.id != c.client.id) throw Fail(403, "Only the client can review deliverables")
        if (m.deliverables[i].status != "submitted") throw Fail(400, "This deliverable was already reviewed")
        return Triple(c, m, i)
    }
    throw Fail(404, "Deliverable not found")
}

fun StubServer.contractRoutes() {
    route("GET", "contracts") { val me = user(); reply(ContractsResponse(contracts.filter { me.id == it.client.id || me.id == it.freelancer.id }.reversed().map { it.toModel() })) }
    route("POST", "milestones/{id}/deliver") {
        val (c, m) = milestone(p(0))
        if (user().id != c.freelancer.id) throw Fail(403, "Only the freelancer can deliver")
        if (m.status != "active" && m.status != "revision") throw Fail(400, "This milestone can't be delivered now")
        val r = read<DeliverableRequest>()
        if (r.summary.isBlank()) throw Fail(400, "Summary is required")
        m.deliverables += Deliverable(nextId("d"), r.summary.trim(), r.url.trim(), createdAt = now())
        m.status = "delivered"
        notify(c.client.id, "Milestone delivered", "${c.freelancer.fullName} delivered ${m.title}")
        reply(MessageResponse("Delivered"))
    }
    route("POST", "deliverables/{id}/approve") {
        val (c, m, i) = review(p(0), user())
        ledger(c.client, -m.amount, "milestone_payment", "${m.title} · ${c.title}")
        payout(c.freelancer, m.amount, "milestone_earning", "${m.title} · ${c.title}")
        m.deliverables[i] = m.deliverables[i].copy(status = "approved")
        m.status = "approved"
        if (c.ms.all { it.status == "approved" }) c.status = "completed"
        notify(c.freelancer.id, "Milestone approved", "${m.title} was approved and paid")
        reply(MessageResponse("Approved and paid"))
    }
    route("POST", "deliverables/{id}/revision") {
        val (c, m, i) = review(p(0), user())
        val f = read<FeedbackRequest>().feedback
        if (f.isBlank()) throw Fail(400, "Tell the freelancer what to change")
        m.deliverables[i] = m.deliverables[i].copy(status = "revision_requested", feedback = f.trim())
        m.status = "revision"
        notify(c.freelancer.id, "Revision requested", "${c.client.fullName} asked for changes to ${m.title}")
        reply(MessageResponse("Revision requested"))
    }
    route("POST", "milestones/{id}/dispute") {
        val (c, m) = milestone(p(0))
        val u = user()
        contract(c.id, u)
        if (m.status == "approved" || m.status == "disputed") throw Fail(400, "This milestone can't be disputed")
        val r = read<DisputeRequest>()
        if (r.reason.isBlank()) throw Fail(400, "Give a reason")
        m.dispute = r
        m.status = "disputed"
        notify(if (u.id == c.client.id) c.freelancer.id else c.client.id, "Dispute opened", "A dispute was opened on ${m.title}")
        reply(MessageResponse("Dispute recorded"))
    }
    fun Call.rate(client: Boolean) {
        val (c, m) = milestone(p(0))
        if (user().id != (if (client) c.freelancer.id else c.client.id)) throw Fail(403, "You can't rate here")
        if (m.status != "approved") throw Fail(400, "Rate once the milestone is approved")
        if ((if (client) m.clientRating else m.freelancerRating) != null) throw Fail(409, "Already rated")
        val r = read<RatingRequest>()
        if (r.score !in 1..5) throw Fail(400, "Score must be 1 to 5")
        if (client) m.clientRating = r else m.freelancerRating = r
        reply(MessageResponse("Thanks for rating"))
    }
    route("POST", "milestones/{id}/rate-freelancer") { rate(false) }
    route("POST", "milestones/{id}/rate-client") { rate(true) }
    route("POST", "work-diary/screenshots") {
        val r = read<WorkScreenshotRequest>()
        if (contract(r.contractId, user()).freelancer.id != user().id) throw Fail(403, "Only the freelancer logs work")
        if (!r.thumbnailData.startsWith("data:image/")) throw Fail(400, "Not an image")
        screenshots += WorkScreenshot(nextId("s"), r.contractId, now(), r.thumbnailData)
        reply(MessageResponse("Saved"))
    }
    route("GET", "contracts/{id}/screenshots") { contract(p(0), user()); reply(WorkScreenshotsResponse(screenshots.filter { it.contractId == p(0) }.reversed())) }
    // One billing period a day with screenshots; each screenshot counts for 10 minutes at the contract's rate.
    route("GET", "contracts/{id}/billing") {
        val c = contract(p(0), user())
        val days = screenshots.filter { it.contractId == c.id }.groupBy { it.capturedAt.orEmpty().take(10) }
        reply(BillingResponse(days.map { (day, s) ->
            BillingPeriod("${c.id}-$day", "${day}T00:00:00Z", "${day}T23:59:59Z", s.size, s.size * 10, c.rate, c.rate * s.size * 10 / 60, createdAt = s.last().capturedAt)
        }.reversed()))
    }
}
