/*
 * Serializable contact record whose snake_case JSON keys map onto camelCase properties.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes.
 */
@Serializable
data class Contact(
    @SerialName("contact_id") val contactId: String = "",
    @SerialName("full_name") val fullName: String = "",
    val role: String = "",
    val handle: String? = null,
    val headline: String? = null,
    @SerialName("thread_id") val threadId: String? = null,
)
