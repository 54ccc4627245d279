/*
 * A project listing with snake_case keys mapped to camel case; only id is required. The budget is
 * Long paise, type defaults to "fixed" and status to "open", while saved, applied and sealed start
 * false and the proposal count starts at zero.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Project(
    val id: String,
    @SerialName("client_id") val clientId: String = "",
    @SerialName("client_name") val clientName: String = "",
    val title: String = "",
    val description: String = "",
    val skills: List<String> = emptyList(),
    @SerialName("budget_paise") val budgetPaise: Long = 0,
    val type: String = "fixed",
    @SerialName("experience_level") val experienceLevel: String = "",
    val sealed: Boolean = false,
    val status: String = "open",
    @SerialName("proposals_count") val proposalsCount: Int = 0,
    val saved: Boolean = false,
    val applied: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
)
