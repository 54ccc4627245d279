/*
 * Serializable title, brief and prize; input without deadlineDays decodes as 14.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateContestRequest(
    val title: String,
    val brief: String,
    val prize: String,
    val deadlineDays: Int = 14,
)
