/*
 * A project invitation from a client; status defaults to "pending", project and client fields
 * default to empty strings, and createdAt may be null.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Invitation(
    val id: String,
    @SerialName("project_id") val projectId: String = "",
    @SerialName("project_title") val projectTitle: String = "",
    @SerialName("client_name") val clientName: String = "",
    val message: String = "",
    val status: String = "pending",
    @SerialName("created_at") val createdAt: String? = null,
)
