/*
 * Holds one gig order as a kotlinx.serialization data class, with @SerialName mapping snake_case
 * JSON keys to Kotlin properties. Every property except id has a default, so JSON that lacks those
 * keys still decodes.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Price stays an integer count of paise, so "price_paise": 49900 decodes to 49900 with no
 * conversion here. Timestamps remain raw nullable strings, and status starts as "pending".
 */
@Serializable
data class GigOrder(
    val id: String,
    @SerialName("gig_id") val gigId: String = "",
    @SerialName("client_id") val clientId: String = "",
    @SerialName("freelancer_id") val freelancerId: String = "",
    @SerialName("package_tier") val packageTier: String = "",
    @SerialName("package_label") val packageLabel: String = "",
    @SerialName("price_paise") val pricePaise: Long = 0,
    @SerialName("delivery_days") val deliveryDays: Int = 0,
    val instructions: String = "",
    val status: String = "pending",
    @SerialName("delivery_note") val deliveryNote: String = "",
    val deadline: String? = null,
    @SerialName("delivered_at") val deliveredAt: String? = null,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("revisions_count") val revisionsCount: Int = 0,
    @SerialName("gig_title") val gigTitle: String = "",
    @SerialName("client_name") val clientName: String = "",
    @SerialName("freelancer_name") val freelancerName: String = "",
    @SerialName("created_at") val createdAt: String? = null,
)
