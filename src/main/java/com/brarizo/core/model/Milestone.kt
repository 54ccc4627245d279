/*
 * A contract milestone with its deliverables; the amount is Long paise, status defaults to
 * "active", and both rated flags default to false.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Milestone(
    val id: String,
    val title: String = "",
    @SerialName("amount_paise") val amountPaise: Long = 0,
    val status: String = "active",
    val deliverables: List<Deliverable> = emptyList(),
    @SerialName("freelancer_rated") val freelancerRated: Boolean = false,
    @SerialName("client_rated") val clientRated: Boolean = false,
)
