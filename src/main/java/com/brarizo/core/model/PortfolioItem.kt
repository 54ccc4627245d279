/*
 * Serializable title and url pair, both required since neither has a default.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PortfolioItem(
    val title: String,
    val url: String,
)
