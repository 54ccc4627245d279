/*
 * Identity details sent for verification, serialized under their camel-case names.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class VerificationRequest(
    val legalName: String,
    val pan: String,
    val dateOfBirth: String,
)
