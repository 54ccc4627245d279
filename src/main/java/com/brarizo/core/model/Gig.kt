/*
 * Holds one gig listing decoded with kotlinx.serialization, mapping snake_case keys such as
 * delivery_days to Kotlin properties; every field except id has a default.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payload carrying only id still decodes, giving deliveryDays 7, status "active" and avgRating
 * null; avgRating stays a nullable String rather than a number.
 */
@Serializable
data class Gig(
    val id: String,
    val title: String = "",
    val description: String = "",
    val category: String = "",
    val skills: List<String> = emptyList(),
    @SerialName("delivery_days") val deliveryDays: Int = 7,
    val packages: List<GigPackage> = emptyList(),
    val status: String = "active",
    @SerialName("thumbnail_url") val thumbnailUrl: String = "",
    @SerialName("orders_count") val ordersCount: Int = 0,
    @SerialName("avg_rating") val avgRating: String? = null,
    @SerialName("freelancer_id") val freelancerId: String = "",
    val handle: String? = null,
    val headline: String? = null,
    @SerialName("created_at") val createdAt: String? = null
)
