/*
 * Serializable admin request to create a user account; email verification is skipped unless the
 * field says otherwise.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminCreateUserRequest(
    val email: String,
    val fullName: String,
    val role: String,
    val password: String,
    val skipEmailVerification: Boolean = true
)
