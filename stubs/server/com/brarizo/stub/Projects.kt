// Stub backend (see StubServer.kt): talent, projects, saved projects, proposals, awards, invitations.
package com.brarizo.stub

import com.brarizo.core.model.AcceptRequest
import com.brarizo.core.model.ApplyRequest
import com.brarizo.core.model.ConversationRef
import com.brarizo.core.model.CreatedProjectResponse
import com.brarizo.core.model.Freelancer
import com.brarizo.core.model.FreelancersResponse
import com.brarizo.core.model.Invitation
import com.brarizo.core.model.InvitationsResponse
import com.brarizo.core.model.InviteRequest
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.OpenConversationResponse
import com.brarizo.core.model.Project
import com.brarizo.core.model.ProjectRequest
import com.brarizo.core.model.ProjectsResponse
import com.brarizo.core.model.Proposal
import com.brarizo.core.model.ProposalsResponse
import com.brarizo.core.model.SavedResponse
import com.brarizo.core.model.StageRequest

val StubServer.projects: MutableList<Project> by lazyState { mutableListOf() }
val StubServer.savedProjects: MutableSet<Pair<String, String>> by lazyState { mutableSetOf() }
val StubServer.proposals: MutableList<Proposal> by lazyState { mutableListOf() }
val StubServer.invitations: MutableList<Pair<String, Invitation>> by lazyState { mutableListOf() }
/** Attachment bytes by id, as uploaded or given. */
val StubServer.attachmentFiles: MutableMap<String, ByteArray> by lazyState { mutableMapOf() }

fun StubServer.project(id: String) = projects.firstOrNull { it.id == id } ?: throw Fail(404, "Project not found")
fun StubServer.proposal(id: String) = proposals.firstOrNull { it.id == id } ?: throw Fail(404, "Proposal not found")
private fun StubServer.update(p: Project) { projects[projects.indexOfFirst { it.id == p.id }] = p }
private fun StubServer.update(p: Proposal) { proposals[proposals.indexOfFirst { it.id == p.id }] = p }

/** The project as [viewer] sees it: own saved/applied flags and the live proposal count. */
private fun StubServer.view(p: Project, viewer: Account) = p.copy(
    saved = viewer.id to p.id in savedProjects,
    applied = proposals.any { it.projectId == p.id && it.freelancerId == viewer.id },
    proposalsCount = proposals.count { it.projectId == p.id },
)

private fun StubServer.owned(projectId: String, me: Account) =
    project(projectId).also { if (it.clientId != me.id) throw Fail(403, "Only the project's owner can do this") }

fun StubServer.projectRoutes() {
    route("GET", "talent") {
        user()
        reply(FreelancersResponse(accounts.filter { it.role == "freelancer" }.reversed().map { Freelancer(it.id, it.fullName, it.handle, it.headline, it.skills) }))
    }
    route("GET", "projects") { val me = user(); reply(ProjectsResponse(projects.filter { it.status == "open" }.reversed().map { view(it, me) })) }
    route("GET", "projects/mine") { val me = user(); reply(ProjectsResponse(projects.filter { it.clientId == me.id }.reversed().map { view(it, me) })) }
    route("GET", "projects/saved") { val me = user(); reply(ProjectsResponse(projects.filter { me.id to it.id in savedProjects }.map { view(it, me) })) }
    route("POST", "projects") {
        val me = kycUser()
        if (me.role != "client") throw Fail(403, "Only clients can post projects")
        val r = read<ProjectRequest>()
        if (r.title.isBlank()) throw Fail(400, "Title is required")
        if (r.description.isBlank()) throw Fail(400, "Description is required")
        if (r.type !in listOf("fixed", "hourly")) throw Fail(400, "Type must be fixed or hourly")
        val p = Project(nextId("p"), me.id, me.fullName, r.title.trim(), r.description.trim(), r.skills, paise(r.budget), r.type, r.experienceLevel, r.sealed, createdAt = now())
        projects += p
        reply(CreatedProjectResponse(p, "Project posted"))
    }
    route("POST", "projects/{id}/close") {
        val p = owned(p(0), user())
        if (p.status != "open" && p.status != "draft") throw Fail(400, "Only open or draft projects can be closed")
        update(p.copy(status = "closed"))
        reply(MessageResponse("Project closed"))
    }
    route("POST", "projects/{id}/save") { val me = user(); project(p(0)); savedProjects += me.id to p(0); reply(SavedResponse(true, p(0))) }
    route("DELETE", "projects/{id}/save") { val me = user(); savedProjects -= me.id to p(0); reply(SavedResponse(false, p(0))) }
    route("POST", "projects/{id}/apply") {
        val me = kycUser()
        val p = project(p(0))
        if (me.role != "freelancer") throw Fail(403, "Only freelancers can apply")
        if (p.status != "open") throw Fail(400, "This project is not open")
        if (proposals.any { it.projectId == p.id && it.freelancerId == me.id }) throw Fail(409, "You already applied to this project")
        val r = read<ApplyRequest>()
        if (r.coverLetter.isBlank()) throw Fail(400, "Write a cover letter")
        if (r.durationDays <= 0) throw Fail(400, "Enter the days you need")
        proposals += Proposal(nextId("pr"), p.id, me.id, me.fullName, paise(r.amount), r.durationDays, r.coverLetter.trim(), skills = me.skills)
        notify(p.clientId, "New proposal", "${me.fullName} applied to ${p.title}")
        reply(MessageResponse("Proposal sent"))
    }
    route("POST", "projects/{id}/invite") {
        val me = user()
        val p = owned(p(0), me)
        val r = read<InviteRequest>()
        val f = accounts.firstOrNull { it.handle == r.handle.trim().removePrefix("@") && it.role == "freelancer" } ?: throw Fail(404, "No freelancer with that handle")
        if (invitations.any { it.first == f.id && it.second.projectId == p.id }) throw Fail(409, "Already invited")
        invitations += f.id to Invitation(nextId("i"), p.id, p.title, me.fullName, r.message.trim(), createdAt = now())
        notify(f.id, "Project invitation", "${me.fullName} invited you to ${p.title}")
        reply(MessageResponse("Invitation sent"))
    }
    route("GET", "invitations") { val me = user(); reply(InvitationsResponse(invitations.filter { it.first == me.id && it.second.status == "pending" }.map { it.second }.reversed())) }
    route("GET", "projects/{id}/proposals") { owned(p(0), user()); reply(ProposalsResponse(proposals.filter { it.projectId == p(0) })) }
    route("POST", "proposals/{id}/stage") {
        val pr = proposal(p(0))
        owned(pr.projectId, user())
        val stage = read<StageRequest>().stage
        if (stage !in listOf("new", "shortlisted", "interviewing", "offer", "hired", "rejected")) throw Fail(400, "Unknown stage")
        update(pr.copy(stage = stage))
        reply(MessageResponse("Stage updated"))
    }
    route("POST", "proposals/{id}/award") {
        val pr = proposal(p(0))
        val me = user()
        val p = owned(pr.projectId, me)
        if (pr.status != "submitted") throw Fail(400, "This proposal was already decided")
        val ms = read<AcceptRequest>().milestones
        if (ms.isEmpty()) throw Fail(400, "Add at least one milestone")
        if (ms.any { it.title.isBlank() }) throw Fail(400, "Every milestone needs a title")
        val amounts = ms.map { paise(it.amount) }
        update(pr.copy(status = "awarded", stage = "hired"))
        update(p.copy(status = "in_progress"))
        createContract(p, pr, ms.zip(amounts) { m, a -> m.title.trim() to a })
        notify(pr.freelancerId, "Proposal awarded", "${me.fullName} awarded you ${p.title}")
        reply(MessageResponse("Contract created"))
    }
    route("POST", "proposals/{id}/conversation") {
        val pr = proposal(p(0))
        val me = user()
        val p = project(pr.projectId)
        if (me.id != p.clientId && me.id != pr.freelancerId) throw Fail(403, "Not your proposal")
        reply(OpenConversationResponse(ConversationRef(openConversation(account(p.clientId), account(pr.freelancerId), p.title))))
    }
    route("GET", "attachments/{id}") {
        user()
        raw = attachmentFiles[p(0)] ?: throw Fail(404, "Attachment not found")
    }
}
