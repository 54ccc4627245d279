package com.brarizo.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.brarizo.core.di.Graph
import com.brarizo.core.model.*

@Composable fun ConversationsScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Inbox") { Text("TODO") } }
@Composable fun ThreadScreen(conversation: Conversation, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Thread", { nav.pop() }) { Text("TODO") } }
@Composable fun ContactsScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Contacts", { nav.pop() }) { Text("TODO") } }
object ComposableSingletonsMessageScreens {
    @JvmField val lambdaCallLabel: @Composable RowScope.() -> Unit = { Text("Call") }
    @JvmField val lambdaMessageLabel: @Composable RowScope.() -> Unit = { Text("Message") }
    @JvmField val lambdaRemoveLabel: @Composable RowScope.() -> Unit = { Text("Remove") }
}
fun callContact(user: User, toast: (String) -> Unit, context: Context, micLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>, pendingCall: MutableState<Pair<String, String>?>, contactId: String, name: String) {}
