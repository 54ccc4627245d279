/*
 * Wraps the team endpoints of BrariZoApi: every method runs exactly one API call inside safeApi,
 * so all team operations share the same wrapping, with reads handing safeApi the API's value and
 * writes handing it Unit.
 */
package com.brarizo.core.data

import com.brarizo.core.model.CreateTeamRequest
import com.brarizo.core.model.InviteToTeamRequest
import com.brarizo.core.model.UpdateMemberRoleRequest
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class TeamRepository(private val api: BrariZoApi) {
    suspend fun teams() = safeApi { api.teams() }
    /**
     * The trailing Unit throws away whatever createTeam returns, so callers get only the wrapped
     * Unit; description defaults to an empty string when omitted.
     */
    suspend fun create(name: String, description: String = "") = safeApi { api.createTeam(CreateTeamRequest(name, description)); Unit }
    suspend fun detail(id: String) = safeApi { api.teamDetail(id) }
    suspend fun delete(id: String) = safeApi { api.deleteTeam(id); Unit }
    suspend fun invite(teamId: String, email: String) = safeApi { api.inviteToTeam(teamId, InviteToTeamRequest(email)); Unit }
    suspend fun acceptInvitation(token: String) = safeApi { api.acceptTeamInvitation(token); Unit }
    suspend fun updateRole(teamId: String, userId: String, role: String) = safeApi { api.updateMemberRole(teamId, userId, UpdateMemberRoleRequest(role)); Unit }
    suspend fun removeMember(teamId: String, userId: String) = safeApi { api.removeTeamMember(teamId, userId); Unit }
}
