/*
 * Requests the thread for one contact in a coroutine on the given scope. On success it pushes a
 * Thread screen with the returned id, and on failure it shows the error message.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.Contact
import com.brarizo.core.model.Conversation
import com.brarizo.core.model.User
import com.brarizo.core.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenContactThreadAction(
    private val scope: CoroutineScope,
    private val graph: Graph,
    private val contact: Contact,
    private val nav: Nav,
    private val user: User,
    private val toast: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // The user takes the client or worker name according to isClient, and the contact
            // takes the other; for example, client A with contact B gives clientName A and
            // workerName B.
            when (val r = graph.messages.openContactThread(contact.contactId)) {
                is ApiResult.Ok -> nav.push(
                    Screen.Thread(
                        Conversation(
                            id = r.data,
                            clientName = if (user.isClient) user.fullName else contact.fullName,
                            workerName = if (user.isClient) contact.fullName else user.fullName,
                        )
                    )
                )
                is ApiResult.Err -> toast(r.message)
            }
        }
    }
}
