/*
 * Serializable payload naming a contact to add by id or handle, both optional.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AddContactRequest(
    val contactId: String? = null,
    val handle: String? = null
)
