/*
 * Serializable experience record whose four text fields each default to empty when absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceEntry(
    val title: String = "",
    val company: String = "",
    val period: String = "",
    val description: String = "",
)
