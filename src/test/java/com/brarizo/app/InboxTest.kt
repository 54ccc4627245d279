/*
 * Tests contacts, direct messages and voice calls between two accounts. Contacts are added through
 * the UI by handle, with or without a leading @, or seeded directly into stub.contacts by
 * startCall(). Calls are then checked against the stub's call records, whose status the tests read
 * or set.
 */
package com.brarizo.app

import android.Manifest
import com.brarizo.stub.Account
import com.brarizo.stub.calls
import com.brarizo.stub.contacts
import com.brarizo.stub.conversations
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class InboxTest : AppTest() {
    private fun openContacts() { click("Inbox"); click("Contacts") }

    /** [a] has [b] as a contact, the microphone is granted, and [a] has the call dialog showing Outgoing. */
    private fun startCall(a: Account, b: Account) {
        // Granting the microphone permission up front lets the call start without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // getOrPut creates a's contact list on first use; the lock guards the stub's shared map.
        synchronized(stub) { stub.contacts.getOrPut(a.id) { mutableListOf() } += b.id }
        signIn(a)
        openContacts()
        click("Call")
        waitText("Outgoing call")
    }

    @Test
    fun addContactByHandleMessageAndReply() {
        val a = account("client", name = "Asha Inbox")
        val b = account("freelancer", name = "Bala Inbox")
        signIn(a)
        openContacts()
        type("Handle", "@${b.handle}")
        click("Add")
        waitText("Bala Inbox")
        click("Message")
        waitText("Send")
        type("Message", "Hello Bala")
        click("Send")
        waitText("You")

        signIn(b)
        click("Inbox")
        click("Asha Inbox")
        waitText("Hello Bala")
        type("Message", "Hi Asha")
        click("Send")
        waitText("You")
        // The conversation is found by its a side, the account that started it, and holds both
        // messages in send order.
        assertEquals(listOf("Hello Bala", "Hi Asha"), stub.conversations.last { it.a == a.id }.messages.map { it.body })
    }

    @Test
    fun unknownHandleShowsMessageAndRemovingEmptiesList() {
        val b = account("client", name = "Chitra Contact")
        signIn(account("freelancer"))
        openContacts()
        type("Handle", "nobody-such")
        click("Add")
        // The handle is echoed with a leading @ even though it was typed without one.
        toast("No user with the handle @nobody-such")
        type("Handle", b.handle)
        click("Add")
        waitText("Chitra Contact")
        click("Remove")
        waitText("No contacts yet")
        gone("Chitra Contact")
    }

    @Test
    fun callAcceptedByCalleeThenEnded() {
        val a = account("client", name = "Caller One")
        val b = account("freelancer", name = "Callee One")
        startCall(a, b)

        signIn(b)
        click("Inbox")
        waitText("Incoming call")
        waitText("Caller One")
        click("Accept")
        waitText("Active")
        val call = stub.calls.last { it.caller == a.id }
        assertEquals("active", call.status)
        click("End")
        gone("Active")
        assertEquals("ended", call.status)
    }

    @Test
    fun declinedCallEndsOnCallerSide() {
        val a = account("client", name = "Caller Two")
        startCall(a, account("freelancer"))
        // Setting the stub record to declined, as a callee would, is enough for the caller's
        // screen to end the call.
        synchronized(stub) { stub.calls.last { it.caller == a.id }.status = "declined" }
        toast("Call declined")
        gone("Outgoing call")
    }
}
