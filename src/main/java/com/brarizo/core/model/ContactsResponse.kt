/*
 * Serializable payload with a contact list and an optional handle.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

/**
 * Missing fields decode to an empty list and null.
 */
@Serializable
data class ContactsResponse(
    val contacts: List<Contact> = emptyList(),
    val myHandle: String? = null,
)
