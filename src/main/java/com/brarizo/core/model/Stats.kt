/*
 * Counts of projects, contracts and proposals; each defaults to zero.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Stats(
    val projects: Int = 0,
    val contracts: Int = 0,
    val proposals: Int = 0,
)
