/*
 * Login body; SessionManager trims the email and TOTP, but not the password.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(val email: String, val password: String, val totp: String = "")
