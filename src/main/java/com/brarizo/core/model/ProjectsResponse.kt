/*
 * Wrapper for a list of projects; a missing list decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ProjectsResponse(val projects: List<Project> = emptyList())
