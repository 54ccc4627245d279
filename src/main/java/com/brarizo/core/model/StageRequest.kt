/*
 * Request body carrying one proposal stage name; stage is required.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StageRequest(val stage: String)
