/*
 * Wraps a JSON certificate list; a missing key decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SkillCertificatesResponse(
    val certificates: List<SkillCertificate> = emptyList(),
)
