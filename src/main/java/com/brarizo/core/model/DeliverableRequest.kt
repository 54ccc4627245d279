/*
 * Body for ContractRepository.deliver; the URL is optional and defaults to an empty string.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class DeliverableRequest(val summary: String, val url: String = "")
