/*
 * Body for ProjectRepository.create; the budget goes as text while Project reads it back as
 * budgetPaise, and type defaults to "fixed".
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ProjectRequest(
    val title: String,
    val description: String,
    val skills: List<String> = emptyList(),
    val budget: String,
    val type: String = "fixed",
    val experienceLevel: String = "",
    val sealed: Boolean = false,
)
