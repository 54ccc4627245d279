/*
 * One referred person: a name, whether they converted, and an optional creation time.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AffiliateReferral(
    val name: String = "",
    val converted: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
)
