/*
 * A user decoded from JSON; full_name and kyc_verified are renamed, and every field has a default.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: String = "",
    val email: String = "",
    @SerialName("full_name") val fullName: String = "",
    val role: String = "",
    val handle: String? = null,
    val headline: String? = null,
    val skills: List<String> = emptyList(),
    @SerialName("kyc_verified") val isKycVerified: Boolean = false,
    val admin: Boolean = false,
) {
    /**
     * These are exact string matches, so any other role makes both flags false.
     */
    val isClient: Boolean get() = role == "client"
    val isFreelancer: Boolean get() = role == "freelancer"
}
