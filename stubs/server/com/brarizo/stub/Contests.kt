// Stub backend (see StubServer.kt): contests. The prize and the plan's fee on it are escrowed from
// the host's wallet at creation; on award the prize goes to the winner and the fee is kept; cancel refunds both.
package com.brarizo.stub

import com.brarizo.core.model.AwardContestRequest
import com.brarizo.core.model.Contest
import com.brarizo.core.model.ContestDetailResponse
import com.brarizo.core.model.ContestEntry
import com.brarizo.core.model.ContestEntryRequest
import com.brarizo.core.model.ContestsResponse
import com.brarizo.core.model.CreateContestRequest
import com.brarizo.core.model.MessageResponse
import java.time.Instant
import java.time.temporal.ChronoUnit

val StubServer.contests: MutableList<Contest> by lazyState { mutableListOf() }
val StubServer.contestEntries: MutableList<Pair<String, ContestEntry>> by lazyState { mutableListOf() }

fun StubServer.contestRoutes() {
    fun find(id: String) = contests.firstOrNull { it.id == id } ?: throw Fail(404, "Contest not found")
    fun counted(c: Contest) = c.copy(entriesCount = contestEntries.count { it.first == c.id })
    fun hostedOpen(call: Call, id: String): Contest {
        val c = find(id)
        if (c.clientId != call.user().id) throw Fail(403, "Only the host can do this")
        if (c.status != "open") throw Fail(400, "This contest is no longer open")
        return c
    }
    fun save(c: Contest) { contests[contests.indexOfFirst { it.id == c.id }] = c }

    route("GET", "contests") {
        val me = user()
        val list = if (query["mine"] == "1") contests.filter { it.clientId == me.id } else contests.filter { it.status == "open" }
        reply(ContestsResponse(list.asReversed().map(::counted)))
    }
    route("POST", "contests") {
        val a = kycUser()
        val r = read<CreateContestRequest>()
        if (a.role != "client") throw Fail(403, "Only clients can host contests")
        if (r.title.trim().length < 5) throw Fail(400, "Title must be at least 5 characters")
        if (r.brief.trim().length < 30) throw Fail(400, "Brief must be at least 30 characters")
        if (r.deadlineDays !in 1..60) throw Fail(400, "A contest runs 1 to 60 days")
        val prize = paise(r.prize)
        if (prize < 50_000) throw Fail(400, "The prize must be at least ₹500")
        val c = Contest(nextId("c"), a.id, r.title.trim(), r.brief.trim(), prize,
            deadline = Instant.now().plus(r.deadlineDays.toLong(), ChronoUnit.DAYS).toString(), createdAt = now())
        val fee = planFee(prize)
        if (a.balance < prize + fee) throw Fail(402, "Insufficient wallet balance")
        ledger(a, -prize, "escrow", "Contest prize escrow: ${c.title}")
        ledger(a, -fee, "escrow", "Contest fee escrow: ${c.title}")
        contests += c
        reply(MessageResponse("Contest published"))
    }
    route("GET", "contests/{id}") {
        val me = user()
        val c = find(p(0))
        val host = c.clientId == me.id
        val entries = contestEntries.filter { it.first == c.id && (host || it.second.freelancerId == me.id) }.map { it.second }
        reply(ContestDetailResponse(counted(c), entries, host))
    }
    route("POST", "contests/{id}/entries") {
        val a = kycUser()
        val c = find(p(0))
        val r = read<ContestEntryRequest>()
        if (a.role != "freelancer") throw Fail(403, "Only freelancers can enter contests")
        if (c.status != "open") throw Fail(400, "This contest is no longer open")
        if (contestEntries.any { it.first == c.id && it.second.freelancerId == a.id }) throw Fail(409, "You have already entered this contest")
        if (r.title.trim().length < 3 || r.description.trim().length < 20) throw Fail(400, "Add a title and a description of at least 20 characters")
        contestEntries += c.id to ContestEntry(nextId("e"), a.id, r.title.trim(), r.description.trim(), r.attachmentUrl.trim(), displayName = a.fullName, createdAt = now())
        notify(c.clientId, "New contest entry", "${a.fullName} entered ${c.title}")
        reply(MessageResponse("Entry submitted"))
    }
    route("POST", "contests/{id}/award") {
        val c = hostedOpen(this, p(0))
        val id = read<AwardContestRequest>().entryId
        val i = contestEntries.indexOfFirst { it.first == c.id && it.second.id == id }
        if (i < 0) throw Fail(404, "Entry not found")
        val e = contestEntries[i].second
        contestEntries[i] = c.id to e.copy(isWinner = true)
        ledger(account(e.freelancerId), c.prizePaise, "contest_prize", "Contest prize: ${c.title}")
        referralShare(account(c.clientId), planFee(c.prizePaise))
        save(c.copy(status = "closed"))
        notify(e.freelancerId, "You won a contest", "Your entry won ${c.title}")
        reply(MessageResponse("Winner awarded"))
    }
    route("POST", "contests/{id}/cancel") {
        val c = hostedOpen(this, p(0))
        ledger(account(c.clientId), c.prizePaise + planFee(c.prizePaise), "refund", "Contest cancelled: ${c.title}")
        save(c.copy(status = "cancelled"))
        reply(MessageResponse("Contest cancelled"))
    }
}
