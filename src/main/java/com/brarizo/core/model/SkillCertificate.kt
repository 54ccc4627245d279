/*
 * Holds one skill certificate decoded from JSON with kotlinx.serialization.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults make every key optional; only issuedAt decodes to null when absent.
 */
@Serializable
data class SkillCertificate(
    val id: String = "",
    val skill: String = "",
    val level: Int = 0,
    @SerialName("cert_number") val certNumber: String = "",
    val score: Int = 0,
    val total: Int = 0,
    @SerialName("issued_at") val issuedAt: String? = null,
)
