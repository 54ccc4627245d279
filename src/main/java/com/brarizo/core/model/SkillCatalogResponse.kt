/*
 * Serializable skill catalog payload, where an absent categories field decodes as an empty list.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SkillCatalogResponse(
    val categories: List<SkillCategory> = emptyList(),
)
