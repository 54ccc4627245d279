/*
 * Serializable body carrying a single token string, which has no default and so is required.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TokenRequest(val token: String)
