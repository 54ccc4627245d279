package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContestsResponse(
    val contests: List<Contest> = emptyList(),
)
