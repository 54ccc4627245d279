package com.brarizo.core.data

import com.brarizo.core.model.AddContactRequest
import com.brarizo.core.model.MessageRequest
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class MessageRepository(private val api: BrariZoApi) {
    suspend fun conversations() = safeApi { api.conversations() }
    suspend fun thread(id: String) = safeApi { api.messages(id) }
    suspend fun send(id: String, text: String) = safeApi { api.sendMessage(id, MessageRequest(text)) }
    /** Opens (or reuses) the conversation of a proposal; gives its id. */
    suspend fun openConversation(proposalId: String) = safeApi { api.openConversation(proposalId).thread.id }
    /** Opens (or reuses) the conversation with a contact; gives its id. */
    suspend fun openContactThread(contactId: String) = safeApi { api.openContactThread(contactId).threadId }
    suspend fun contacts() = safeApi { api.contacts() }
    suspend fun addContact(handle: String?) = safeApi { api.addContact(AddContactRequest(handle = handle?.trim()?.removePrefix("@"))) }
    suspend fun removeContact(contactId: String) = safeApi { api.removeContact(contactId) }
}
