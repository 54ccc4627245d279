/*
 * Serializable gig fields: title and description are required, while the rest default to seven
 * delivery days, status "active" and empty values.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GigUpsertRequest(
    val title: String,
    val description: String,
    val category: String = "",
    val skills: List<String> = emptyList(),
    val deliveryDays: Int = 7,
    val packages: List<GigPackage> = emptyList(),
    val status: String = "active",
)
