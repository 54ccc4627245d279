package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContractsResponse(
    val contracts: List<Contract> = emptyList(),
)
