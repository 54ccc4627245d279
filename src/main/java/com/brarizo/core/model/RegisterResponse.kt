/*
 * Holds the registration reply; every field has a default, so absent keys still decode.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class RegisterResponse(
    val user: User? = null,
    val requiresEmailVerification: Boolean = false,
    val emailSent: Boolean = false
)
