/*
 * A contract between a client and a freelancer, read from snake_case keys and carrying its
 * milestones. Only id is required, status defaults to "active", and a missing milestone list
 * decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Contract(
    val id: String,
    @SerialName("project_title") val projectTitle: String = "",
    @SerialName("client_id") val clientId: String = "",
    @SerialName("freelancer_id") val freelancerId: String = "",
    @SerialName("client_name") val clientName: String = "",
    @SerialName("freelancer_name") val freelancerName: String = "",
    val status: String = "active",
    val milestones: List<Milestone> = emptyList(),
    @SerialName("created_at") val createdAt: String? = null,
)
