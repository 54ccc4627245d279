/*
 * Project, proposal and attachment calls, one safeApi wrapper each; ids name a project except for
 * stage and award, which take a proposal id.
 */
package com.brarizo.core.data

import com.brarizo.core.model.AcceptRequest
import com.brarizo.core.model.ApplyRequest
import com.brarizo.core.model.InviteRequest
import com.brarizo.core.model.ProjectRequest
import com.brarizo.core.model.StageRequest
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class ProjectRepository(private val api: BrariZoApi) {
    suspend fun mine() = safeApi { api.myProjects() }
    suspend fun saved() = safeApi { api.savedProjects() }
    suspend fun create(body: ProjectRequest) = safeApi { api.createProject(body) }
    suspend fun close(id: String) = safeApi { api.closeProject(id) }
    suspend fun save(id: String) = safeApi { api.saveProject(id) }
    suspend fun unsave(id: String) = safeApi { api.unsaveProject(id) }
    suspend fun apply(id: String, body: ApplyRequest) = safeApi { api.apply(id, body) }
    suspend fun invite(id: String, body: InviteRequest) = safeApi { api.invite(id, body) }
    suspend fun proposals(id: String) = safeApi { api.proposals(id) }
    /**
     * The stage goes as a plain string inside StageRequest, with no check made here.
     */
    suspend fun setStage(proposalId: String, stage: String) = safeApi { api.setStage(proposalId, StageRequest(stage)) }
    suspend fun award(proposalId: String, body: AcceptRequest) = safeApi { api.award(proposalId, body) }
    /**
     * Gives the attachment as a byte array read from the response body.
     */
    suspend fun attachment(id: String) = safeApi { api.attachment(id).bytes() }
}
