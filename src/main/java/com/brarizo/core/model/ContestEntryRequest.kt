/*
 * Holds a title, a description and an optional attachmentUrl, whose key stays camelCase because it
 * has no SerialName.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContestEntryRequest(
    val title: String,
    val description: String,
    val attachmentUrl: String = ""
)
