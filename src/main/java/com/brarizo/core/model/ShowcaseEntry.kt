/*
 * Serializable title and description pair, each defaulting to an empty string when absent from
 * input.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ShowcaseEntry(
    val title: String = "",
    val description: String = "",
)
