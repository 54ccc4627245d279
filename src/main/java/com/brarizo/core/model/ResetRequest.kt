/*
 * Kotlinx-serializable record pairing a token string with a password string.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable data class ResetRequest(val token: String, val password: String)
