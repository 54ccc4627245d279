/*
 * Work submitted within a milestone; status defaults to "submitted", feedback to empty, and the
 * URL may be blank.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Deliverable(
    val id: String,
    val summary: String = "",
    val url: String = "",
    val status: String = "submitted",
    val feedback: String = "",
    @SerialName("created_at") val createdAt: String? = null,
)
