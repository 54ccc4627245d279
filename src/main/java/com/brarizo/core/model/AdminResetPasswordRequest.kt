/*
 * Serializable body holding one new password string; nothing here checks its length or format.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminResetPasswordRequest(
    val newPassword: String
)
