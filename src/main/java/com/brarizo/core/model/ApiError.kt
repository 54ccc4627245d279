/*
 * Serializable error body; a missing error field decodes to a generic failure message.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(val error: String = "Request failed")
