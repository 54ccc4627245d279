/*
 * Serializable skill name with an integer level; neither has a default, so decoding requires both
 * fields.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SkillBadge(
    val skill: String,
    val level: Int,
)
