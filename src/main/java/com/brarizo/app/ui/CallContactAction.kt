/*
 * Turns a call to one contact into a no-argument function for use as a click handler, passing the
 * stored state on to callContact.
 */
package com.brarizo.app.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.brarizo.core.model.Contact
import com.brarizo.core.model.User

class CallContactAction(
    private val contact: Contact,
    private val user: User,
    private val toast: (String) -> Unit,
    private val context: Context,
    private val micLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val pendingCall: MutableState<Pair<String, String>?>,
) : () -> Unit {
    override fun invoke() {
        // The last two arguments are positional: the contact id, then its name, with a blank name
        // such as "  " sent as "User".
        callContact(
            user = user,
            toast = toast,
            context = context,
            micLauncher = micLauncher,
            pendingCall = pendingCall,
            contact.contactId,
            contact.fullName.ifBlank { "User" },
        )
    }
}
