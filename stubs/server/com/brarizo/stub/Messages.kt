// Stub backend (see StubServer.kt): messages.
package com.brarizo.stub

class Conv(val id: String, val a: String, val b: String, val projectTitle: String?) {
    val messages = mutableListOf<com.brarizo.core.model.Message>()
}

val StubServer.conversations: MutableList<Conv> by lazyState { mutableListOf() }

/** The conversation between two users (about a project, when given), opened on first use; gives its id. */
fun StubServer.openConversation(a: Account, b: Account, projectTitle: String?): String =
    (conversations.firstOrNull { setOf(it.a, it.b) == setOf(a.id, b.id) && it.projectTitle == projectTitle }
        ?: Conv(nextId("c"), a.id, b.id, projectTitle).also { conversations += it }).id

fun StubServer.messageRoutes() {
}
