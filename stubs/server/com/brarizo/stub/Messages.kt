// Stub backend (see StubServer.kt): messages, contacts and call sessions.
package com.brarizo.stub

import com.brarizo.core.model.AddContactRequest
import com.brarizo.core.model.CallAcceptResponse
import com.brarizo.core.model.CallStartRequest
import com.brarizo.core.model.CallStartResponse
import com.brarizo.core.model.CallStatusResponse
import com.brarizo.core.model.Contact
import com.brarizo.core.model.ContactsResponse
import com.brarizo.core.model.Conversation
import com.brarizo.core.model.ConversationsResponse
import com.brarizo.core.model.IncomingCall
import com.brarizo.core.model.IncomingCallResponse
import com.brarizo.core.model.Message
import com.brarizo.core.model.MessageRequest
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.MessagesResponse
import com.brarizo.core.model.ThreadIdResponse

class Conv(val id: String, val a: String, val b: String, val projectTitle: String?) {
    val messages = mutableListOf<com.brarizo.core.model.Message>()
}

/** A call between two users; its status (ringing, active, declined, ended) is seen by both. */
class CallSession(val id: String, val caller: String, val callee: String) {
    var status = "ringing"
}

val StubServer.conversations: MutableList<Conv> by lazyState { mutableListOf() }
/** Each user's contacts (account ids), in the order they were added. */
val StubServer.contacts: MutableMap<String, MutableList<String>> by lazyState { mutableMapOf() }
val StubServer.calls: MutableList<CallSession> by lazyState { mutableListOf() }

/** The conversation between two users (about a project, when given), opened on first use; gives its id. */
fun StubServer.openConversation(a: Account, b: Account, projectTitle: String?): String =
    (conversations.firstOrNull { setOf(it.a, it.b) == setOf(a.id, b.id) && it.projectTitle == projectTitle }
        ?: Conv(nextId("c"), a.id, b.id, projectTitle).also { conversations += it }).id

fun StubServer.messageRoutes() {
    fun Call.conv() = conversations.firstOrNull { it.id == p(0) && user().id in setOf(it.a, it.b) } ?: throw Fail(404, "Conversation not found")
    fun Call.session() = calls.firstOrNull { it.id == p(0) && user().id in setOf(it.caller, it.callee) } ?: throw Fail(404, "Call not found")
    fun Conv.toModel(me: Account): Conversation {
        val pair = listOf(account(a), account(b))
        val client = pair.firstOrNull { it.role == "client" } ?: pair[0]
        val other = pair.first { it.id != me.id }
        return Conversation(id, projectTitle, other.fullName, client.fullName, pair.first { it !== client }.fullName, messages.lastOrNull()?.body)
    }

    route("GET", "conversations") {
        val me = user()
        reply(ConversationsResponse(conversations.filter { me.id == it.a || me.id == it.b }.asReversed().map { it.toModel(me) }))
    }
    route("GET", "conversations/{id}/messages") {
        val c = conv()
        reply(MessagesResponse(c.toModel(user()), c.messages.map { it.copy(mine = it.senderId == user().id) }))
    }
    route("POST", "conversations/{id}/messages") {
        val me = kycUser()
        val c = conv()
        val text = read<MessageRequest>().message.trim()
        if (text.isEmpty()) throw Fail(400, "Write a message first")
        c.messages += Message(nextId("m"), me.id, me.fullName, text, createdAt = now())
        notify(if (c.a == me.id) c.b else c.a, "New message", "${me.fullName}: $text")
        reply(MessageResponse("Sent"))
    }
    route("GET", "contacts") {
        val me = user()
        reply(ContactsResponse(contacts[me.id].orEmpty().map { account(it) }.map { a ->
            val thread = conversations.firstOrNull { setOf(it.a, it.b) == setOf(me.id, a.id) && it.projectTitle == null }
            Contact(a.id, a.fullName, a.role, a.handle, a.headline, thread?.id)
        }, me.handle))
    }
    route("POST", "contacts") {
        val me = user()
        val handle = read<AddContactRequest>().handle?.trim()?.removePrefix("@").orEmpty()
        if (handle.isEmpty()) throw Fail(400, "Enter a handle")
        val other = accounts.firstOrNull { it.handle.equals(handle, true) } ?: throw Fail(404, "No user with the handle @$handle")
        if (other.id == me.id) throw Fail(400, "You can't add yourself")
        val mine = contacts.getOrPut(me.id) { mutableListOf() }
        if (other.id in mine) throw Fail(409, "${other.fullName} is already in your contacts")
        mine += other.id
        reply(MessageResponse("Contact added"))
    }
    route("DELETE", "contacts/{id}") {
        if (contacts[user().id]?.remove(p(0)) != true) throw Fail(404, "Not in your contacts")
        reply(MessageResponse("Removed"))
    }
    route("POST", "contacts/{id}/thread") {
        reply(ThreadIdResponse(openConversation(kycUser(), account(p(0)), null)))
    }

    route("POST", "calls") {
        val me = kycUser()
        val callee = account(read<CallStartRequest>().contactId)
        if (callee.id == me.id) throw Fail(400, "You can't call yourself")
        val s = CallSession(nextId("call"), me.id, callee.id).also { calls += it }
        reply(CallStartResponse(s.id, "room-${s.id}", calleeName = callee.fullName))
    }
    route("GET", "calls/incoming") {
        val s = calls.lastOrNull { it.callee == user().id && it.status == "ringing" }
        reply(IncomingCallResponse(s?.let { IncomingCall(it.id, "room-${it.id}", account(it.caller).fullName) }))
    }
    route("POST", "calls/{id}/accept") {
        val s = session()
        if (s.callee != kycUser().id || s.status != "ringing") throw Fail(409, "This call is no longer ringing")
        s.status = "active"
        reply(CallAcceptResponse("room-${s.id}"))
    }
    route("POST", "calls/{id}/decline") {
        val s = session()
        if (s.status == "ringing") s.status = "declined"
    }
    route("POST", "calls/{id}/end") {
        val s = session()
        if (s.status == "ringing" || s.status == "active") s.status = "ended"
    }
    route("GET", "calls/{id}") { reply(CallStatusResponse(session().status)) }
}
