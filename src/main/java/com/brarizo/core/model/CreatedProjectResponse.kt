/*
 * Serializable result holding a nullable project and a notice, both defaulting when absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CreatedProjectResponse(
    val project: Project? = null,
    val notice: String = ""
)
