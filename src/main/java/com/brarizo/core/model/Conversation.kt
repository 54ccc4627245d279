/*
 * Conversation summary where every field but id is nullable, so one may carry a project title, the
 * other party's name, the client and worker names, or none of them.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Conversation(
    val id: String,
    @SerialName("project_title") val projectTitle: String? = null,
    @SerialName("other_name") val otherName: String? = null,
    @SerialName("client_name") val clientName: String? = null,
    @SerialName("worker_name") val workerName: String? = null,
    @SerialName("last_message") val lastMessage: String? = null,
)
