/*
 * Body for ContractRepository.dispute; a reason is required, and evidence defaults to empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class DisputeRequest(val reason: String, val evidence: String = "")
