/*
 * Serializable request naming, by id, the single contest entry to award.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AwardContestRequest(
    val entryId: String,
)
