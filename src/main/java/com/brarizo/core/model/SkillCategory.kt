/*
 * Serializable skill category, where absent fields decode to empty strings or an empty skills
 * list.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SkillCategory(
    val name: String = "",
    val slug: String = "",
    val skills: List<String> = emptyList(),
)
