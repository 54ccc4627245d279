package com.brarizo.core.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * Opt-in is needed because EncodeDefault, used on the consent flags below, is an experimental
 * serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class RegisterRequest(
    val email: String,
    val password: String,
    val fullName: String,
    val role: String,
    // Consent flags are always sent, even when left at their defaults
    @EncodeDefault val termsAccepted: Boolean = true,
    @EncodeDefault val privacyAccepted: Boolean = true
)
