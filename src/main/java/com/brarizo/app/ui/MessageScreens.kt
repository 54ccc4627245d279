/*
 * Handles messaging and voice calls: an inbox of conversations, a single thread with a send box,
 * and a contacts list from which calls are placed. Conversations and threads load through
 * ApiContent, and a thread refetches by bumping its reload counter after each send. A call starts
 * in three steps. callContact stores the contact in pendingCall and asks for RECORD_AUDIO if
 * needed. A grant bumps the micGranted counter, and CallPanel's effect, keyed on both values,
 * starts the call on the server. CallPanel keeps a CallUi state, polls the server every two
 * seconds for incoming calls or the status of the current one, and shows that state in a dialog
 * that cannot be dismissed by tapping outside.
 */
package com.brarizo.app.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.Contact
import com.brarizo.core.model.Conversation
import com.brarizo.core.model.User
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.ListCard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Inbox: lists conversations, each opening its thread, with a Contacts action in the top bar.
 */
@Composable
fun ConversationsScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    TopBarScaffold("Inbox", action = { TextButton({ nav.push(Screen.Contacts) }) { Text("Contacts") } }) { m ->
        ApiContent(Unit, { graph.messages.conversations() }, m) { data ->
            if (data.conversations.isEmpty()) EmptyState("No conversations yet")
            LazyColumn(contentPadding = listPadding, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Rows are keyed by conversation id.
                items(data.conversations, key = { it.id }) { c ->
                    ListCard(Modifier.clickable(onClick = OpenThreadAction(nav, c))) {
                        // Falls back to "Conversation" when the other party's name is absent.
                        Text(c.otherName ?: "Conversation", fontWeight = FontWeight.SemiBold)
                        c.projectTitle?.let { Text(it, style = MaterialTheme.typography.labelMedium) }
                        // The last message preview is cut to one line.
                        c.lastMessage?.let { Text(it, style = MaterialTheme.typography.bodySmall, maxLines = 1) }
                    }
                }
            }
        }
        // No pendingCall is passed here, so the Inbox panel only reacts to incoming calls.
        CallPanel()
    }
}

/**
 * Thread: loads a conversation's messages and sends new ones, refetching after each successful
 * send.
 */
@Composable
fun ThreadScreen(conversation: Conversation, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // Used only to pick the title when the conversation carries no otherName.
    val me by graph.session.me.collectAsState()
    // Contact threads carry both names; the other party is the one the signed-in user is not.
    val title = conversation.otherName ?: (if (me?.isClient == true) conversation.workerName else conversation.clientName) ?: "Messages"
    var reload by remember { mutableIntStateOf(0) }
    var text by remember { mutableStateOf("") }
    TopBarScaffold(title, { nav.pop() }) { m ->
        Column(m.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            conversation.projectTitle?.let { Text(it, style = MaterialTheme.typography.labelMedium) }
            // weight(1f) lets the list fill the space between the project title and the send row.
            ApiContent(reload, { graph.messages.thread(conversation.id) }, Modifier.weight(1f)) { data ->
                if (data.messages.isEmpty()) EmptyState("No messages yet")
                LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(data.messages, key = { it.id }) { msg ->
                        Column(Modifier.fillMaxWidth(), horizontalAlignment = if (msg.mine) Alignment.End else Alignment.Start) {
                            Text(if (msg.mine) "You" else msg.senderName, style = MaterialTheme.typography.labelSmall)
                            Text(msg.body)
                        }
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(text, { text = it }, Modifier.weight(1f), label = { Text("Message") })
                Button({
                    scope.launch {
                        // Snapshot of the text at the moment of sending, compared after the send
                        // returns.
                        val sent = text
                        // On Err the text stays in the field and only a toast is shown.
                        when (val r = graph.messages.send(conversation.id, sent)) {
                            // Words typed while the message was on its way stay in the field.
                            is ApiResult.Ok -> { if (text == sent) text = ""; reload++ }
                            is ApiResult.Err -> toast(r.message)
                        }
                    }
                }) { Text("Send") }
            }
        }
    }
}

/**
 * Contacts: adds a contact by handle, lists contacts with their actions and hosts the call panel
 * that places calls chosen here.
 */
@Composable
fun ContactsScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val context = LocalContext.current
    val reload = remember { mutableIntStateOf(0) }
    val handle = remember { mutableStateOf("") }
    // Contact id and name of the call waiting to start; CallPanel clears it once it takes the
    // call.
    val pendingCall = remember { mutableStateOf<Pair<String, String>?>(null) }
    // Counter rather than a flag, so each grant gives a new value and re-runs CallPanel's effect
    // even when pendingCall has not changed.
    val micGranted = remember { mutableIntStateOf(0) }
    // A denial drops the pending call, so nothing starts later.
    val micLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        if (ok) micGranted.intValue++ else { pendingCall.value = null; toast("Microphone permission is needed for calls") }
    }
    TopBarScaffold("Contacts", { nav.pop() }) { m ->
        Column(m.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(handle.value, { handle.value = it }, Modifier.weight(1f), label = { Text("Handle") }, singleLine = true)
                // The helper gets the handle and reload states.
                Button({ scope.launch { addContactFromHandle(graph, handle.value, toast, handle, reload) } }) { Text("Add") }
            }
            ApiContent(reload.intValue, { loadContacts(graph) }) { data ->
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The user's own handle, shown only when the server returns one.
                    data.myHandle?.let { Text("Your handle: @$it", style = MaterialTheme.typography.labelMedium) }
                    val list = data.contacts
                    if (list.isEmpty()) EmptyState("No contacts yet")
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(
                            list.size,
                            key = ContactsItemKey(list) { (it as Contact).contactId },
                            contentType = ContactsItemContentType(list, ::ContactsItemNullContentType),
                            itemContent = { ContactsItemContent(list, scope, graph, nav, user, toast, context, micLauncher, pendingCall, reload, this, it) },
                        )
                    }
                }
            }
        }
        // The mic counter is passed as a plain Int so CallPanel's effect restarts whenever it
        // changes.
        CallPanel(pendingCall, micGranted.intValue)
    }
}

/**
 * Checked at call time, since the permission can change while the screen is open.
 */
private fun micGranted(context: Context) =
    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

/** Keeps the call to place; the screen starts it once the microphone is granted (asked here unless it already is). */
fun callContact(user: User, toast: (String) -> Unit, context: Context, micLauncher: ManagedActivityResultLauncher<String, Boolean>, pendingCall: MutableState<Pair<String, String>?>, contactId: String, name: String) {
    // Without KYC the toast is shown and nothing is stored.
    if (!user.isKycVerified) return toast("Verify your identity (KYC) to make calls")
    pendingCall.value = contactId to name
    // When the mic is already granted no prompt appears; CallPanel sees the new pendingCall value
    // and starts the call.
    if (!micGranted(context)) micLauncher.launch(Manifest.permission.RECORD_AUDIO)
}

/**
 * The call dialog of the Inbox and Contacts screens: starts the pending call, then polls every 2 s,
 * for an incoming call while idle, else for the status of the call in progress.
 */
@Composable
private fun CallPanel(pendingCall: MutableState<Pair<String, String>?>? = null, micTick: Int = 0) {
    // The dialog shows only when call is not Idle, but both effects run whatever the state.
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    val context = LocalContext.current
    val call = remember { mutableStateOf<CallUi>(CallUi.Idle) }
    // Server session id of the current call, used for status polling and ending; null while idle.
    var callId by remember { mutableStateOf<String?>(null) }
    // Resets the panel to Idle and forgets the session before showing the message.
    fun finish(message: String) { call.value = CallUi.Idle; callId = null; toast(message) }
    // Re-runs when a call is queued or a mic grant arrives.
    LaunchedEffect(pendingCall?.value, micTick) {
        // Nothing queued, so nothing to do.
        val (id, name) = pendingCall?.value ?: return@LaunchedEffect
        // Without the mic the call stays queued; the grant bumps micTick and this effect runs
        // again.
        if (!micGranted(context)) return@LaunchedEffect
        // Cleared before starting so a later run of the effect cannot start the same call twice.
        pendingCall.value = null
        // Launched in the remembered scope because clearing pendingCall changes the effect key and
        // cancels this effect's coroutine; the start request has to outlive it.
        scope.launch {
            // On Ok the session id is kept and the callee name is shown, with the queued name used
            // if the server's is blank.
            when (val r = graph.calls.start(id)) {
                is ApiResult.Ok -> { callId = r.data.sessionId; call.value = CallUi.Outgoing(r.data.calleeName.ifBlank { name }) }
                is ApiResult.Err -> toast(r.message)
            }
        }
    }
    // One polling loop for the panel's lifetime; it reads call and callId fresh on each pass.
    LaunchedEffect(Unit) {
        while (true) {
            val c = call.value
            val id = callId
            // While idle, an incoming call, if any, sets callId and switches to Incoming; an Err
            // or no incoming call leaves it Idle.
            if (c is CallUi.Idle) {
                (graph.calls.incoming() as? ApiResult.Ok)?.data?.incoming?.let { callId = it.id; call.value = CallUi.Incoming(it.id, it.callerName) }
            } else if (id != null) {
                // Only "active", "declined" and "ended" change anything; other statuses and errors
                // are ignored. "active" moves only an Outgoing call to Active.
                when ((graph.calls.status(id) as? ApiResult.Ok)?.data) {
                    "active" -> if (c is CallUi.Outgoing) call.value = CallUi.Active(c.name, false, false, System.currentTimeMillis())
                    "declined" -> finish("Call declined")
                    "ended" -> finish("Call ended")
                }
            }
            // The two-second wait between polls.
            delay(2000)
        }
    }
    val c = call.value
    // Returns after the effects are set up, so polling continues while nothing is drawn.
    if (c is CallUi.Idle) return
    // Tells the server only when a session id is known, then resets whatever the server answers.
    val end: () -> Unit = { scope.launch { callId?.let { graph.calls.end(it) }; finish("Call ended") } }
    // onDismissRequest is empty, so tapping outside or Back does not close the call dialog.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(when (c) { is CallUi.Outgoing -> c.name; is CallUi.Incoming -> c.name; is CallUi.Active -> c.name; else -> "" }) },
        text = {
            when (c) {
                is CallUi.Outgoing -> Text("Outgoing call, ringing…")
                is CallUi.Incoming -> Text("Incoming call")
                is CallUi.Active -> Column {
                    // Ticks every second so the elapsed time redraws; it restarts when a new
                    // connect time arrives.
                    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
                    LaunchedEffect(c.connectedAtMs) { while (true) { now = System.currentTimeMillis(); delay(1000) } }
                    // 125000 ms since connecting gives s = 125 and shows "2:05"; coerceAtLeast
                    // keeps it from going negative if the clock moves back.
                    val s = (now - c.connectedAtMs).coerceAtLeast(0) / 1000
                    Text("Active · %d:%02d".format(s / 60, s % 60))
                    Row {
                        // Mute and camera only flip flags in the local Active state.
                        TextButton({ call.value = c.copy(muted = !c.muted) }) { Text(if (c.muted) "Unmute" else "Mute") }
                        TextButton({ call.value = c.copy(cameraOn = !c.cameraOn) }) { Text(if (c.cameraOn) "Camera off" else "Camera on") }
                    }
                }
                else -> {}
            }
        },
        confirmButton = {
            if (c is CallUi.Incoming) TextButton({
                // Accepting switches to Active, timed from now, on Ok; an Err closes the panel
                // with the server's message.
                scope.launch {
                    when (val r = graph.calls.accept(c.id)) {
                        is ApiResult.Ok -> call.value = CallUi.Active(c.name, false, false, System.currentTimeMillis())
                        is ApiResult.Err -> finish(r.message)
                    }
                }
            }) { Text("Accept") } else TextButton(end) { Text("End") }
        },
        dismissButton = {
            if (c is CallUi.Incoming) TextButton({ scope.launch { graph.calls.decline(c.id); finish("Call declined") } }) { Text("Decline") }
        },
    )
}
