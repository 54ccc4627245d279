/*
 * Decodes one proposal attachment from JSON; absent fields default, and size_bytes maps to
 * sizeBytes.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProposalAttachment(
    val id: String = "",
    val filename: String = "",
    @SerialName("size_bytes") val sizeBytes: Long = 0,
    val url: String = "",
)
