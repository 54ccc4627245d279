// Stub backend (see StubServer.kt): teams, members with roles, invitations by email.
package com.brarizo.stub

import com.brarizo.core.model.CreateTeamRequest
import com.brarizo.core.model.InviteToTeamRequest
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.Team
import com.brarizo.core.model.TeamDetailResponse
import com.brarizo.core.model.TeamInvitation
import com.brarizo.core.model.TeamMember
import com.brarizo.core.model.TeamsResponse
import com.brarizo.core.model.UpdateMemberRoleRequest
import java.util.UUID

class TeamInvite(val id: String, val email: String, val token: String, val createdAt: String) {
    var status = "pending"
}

class StubTeam(val id: String, val name: String, val description: String, val ownerId: String, val createdAt: String) {
    /** Member account id to role; the owner is a member with the role "owner". */
    val members = linkedMapOf(ownerId to "owner")
    val invites = mutableListOf<TeamInvite>()
}

val StubServer.teams: MutableList<StubTeam> by lazyState { mutableListOf() }

fun StubServer.teamRoutes() {
    /** The team of the path, seen by its members; [manage] also requires its owner. */
    fun Call.team(manage: Boolean = false): StubTeam {
        val me = user()
        val t = teams.firstOrNull { it.id == p(0) && me.id in it.members } ?: throw Fail(404, "Team not found")
        if (manage && t.ownerId != me.id) throw Fail(403, "Only the team owner can manage the team")
        return t
    }
    fun Call.member(t: StubTeam): String =
        p(1).takeIf { it in t.members } ?: throw Fail(404, "Not a member of this team")
    fun StubTeam.toModel() = Team(id, name, description, ownerId, members.size, createdAt)

    route("GET", "teams") {
        val me = user()
        reply(TeamsResponse(teams.filter { me.id in it.members }.map { it.toModel() }))
    }
    route("POST", "teams") {
        val me = user()
        if (me.role != "client") throw Fail(403, "Only clients can create teams")
        val r = read<CreateTeamRequest>()
        if (r.name.isBlank()) throw Fail(400, "Enter a team name")
        teams += StubTeam(nextId("team"), r.name.trim(), r.description.trim(), me.id, now())
        reply(MessageResponse("Team created"))
    }
    route("GET", "teams/{id}") {
        val t = team()
        reply(TeamDetailResponse(
            t.toModel(),
            t.members.map { (id, role) -> account(id).let { TeamMember(it.id, it.fullName, it.email, role) } },
            t.invites.map { TeamInvitation(it.id, it.email, it.status, it.createdAt) },
        ))
    }
    route("DELETE", "teams/{id}") {
        teams -= team(manage = true)
        reply(MessageResponse("Team deleted"))
    }
    route("POST", "teams/{id}/invitations") {
        val t = team(manage = true)
        val email = read<InviteToTeamRequest>().email.trim()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw Fail(400, "Enter a valid email")
        val token = UUID.randomUUID().toString().take(8)
        t.invites += TeamInvite(nextId("ti"), email, token, now())
        mail(email, "Team invitation", "${user().fullName} invited you to the team ${t.name} on 2Work. Your invitation token: $token")
        reply(MessageResponse("Invitation sent"))
    }
    route("POST", "team-invitations/{token}/accept") {
        val me = user()
        val t = teams.firstOrNull { t -> t.invites.any { it.token == p(0) && it.status == "pending" } } ?: throw Fail(400, "Invalid or expired invitation")
        t.invites.first { it.token == p(0) }.status = "accepted"
        t.members.putIfAbsent(me.id, "member")
        reply(MessageResponse("You joined ${t.name}"))
    }
    route("PUT", "teams/{id}/members/{userId}") {
        val t = team(manage = true)
        val role = read<UpdateMemberRoleRequest>().role
        if (role != "member" && role != "admin") throw Fail(400, "Choose a role: member or admin")
        val id = member(t)
        if (id == t.ownerId) throw Fail(400, "The owner's role can't be changed")
        t.members[id] = role
        reply(MessageResponse("Role updated"))
    }
    route("DELETE", "teams/{id}/members/{userId}") {
        val t = team(manage = true)
        val id = member(t)
        if (id == t.ownerId) throw Fail(400, "The owner can't be removed")
        t.members -= id
        reply(MessageResponse("Member removed"))
    }
}
