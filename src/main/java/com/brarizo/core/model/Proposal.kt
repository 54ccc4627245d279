/*
 * A freelancer's proposal on a project, with the amount in Long paise, duration in days, cover
 * letter, skills and attachments. Status defaults to "submitted" and stage to "new", and
 * freelancerName may be null; ProjectRepository.setStage sends a new stage as a plain string.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Proposal(
    val id: String,
    @SerialName("project_id") val projectId: String = "",
    @SerialName("freelancer_id") val freelancerId: String = "",
    @SerialName("freelancer_name") val freelancerName: String? = null,
    @SerialName("amount_paise") val amountPaise: Long = 0,
    @SerialName("duration_days") val durationDays: Int = 0,
    @SerialName("cover_letter") val coverLetter: String = "",
    val status: String = "submitted",
    val stage: String = "new",
    val skills: List<String> = emptyList(),
    val attachments: List<ProposalAttachment> = emptyList(),
)
