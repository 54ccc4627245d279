/*
 * Serializable body carrying one email string as a single-field JSON object.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailRequest(val email: String)
