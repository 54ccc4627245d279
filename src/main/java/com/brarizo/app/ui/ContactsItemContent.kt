/*
 * Draws one contact row of a lazy list inside a ListCard: the entry at index in items, shown as a
 * name, a role and handle line, an optional headline, and Call, Message and Remove buttons. Each
 * button's onClick is an action object built from the values passed in. Call gets the user, mic
 * launcher and pendingCall holder; Message gets the coroutine scope, graph, nav and user; Remove
 * gets the scope, graph and reload counter.
 */
package com.brarizo.app.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.Graph
import com.brarizo.core.model.Contact
import com.brarizo.core.model.User
import com.brarizo.core.ui.ListCard
import kotlinx.coroutines.CoroutineScope

@Composable
fun ContactsItemContent(
    items: List<Contact>,
    coroutineScope: CoroutineScope,
    graph: Graph,
    nav: Nav,
    user: User,
    toast: (String) -> Unit,
    context: Context,
    micLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingCall: MutableState<Pair<String, String>?>,
    reload: MutableIntState,
    itemScope: LazyItemScope,
    index: Int,
) {
    // index must lie within items, or this lookup throws IndexOutOfBoundsException before anything
    // is drawn.
    val contact = items[index]
    ListCard {
        // A blank name falls back to "User", so the title line is never empty.
        Text(
            contact.fullName.takeIf { it.isNotBlank() } ?: "User",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // A blank role is dropped. Only a null handle is dropped. Role "Designer" with
        // handle "dev" gives "Designer · @dev"; with neither, the line is empty.
        Text(
            listOfNotNull(contact.role.takeIf { it.isNotBlank() }, contact.handle?.let { "@$it" }).joinToString(
                " · "
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        // A null or blank headline adds no third text line, so those cards are one line shorter
        // than the rest.
        contact.headline?.let { headline ->
            if (headline.isNotBlank()) {
                Text(headline, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Keeps a 6.dp gap between the text lines and the button row.
        Spacer(Modifier.height(6.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The action is built again on each recomposition, so it always holds the contact and
            // user from the latest call.
            Button(onClick = CallContactAction(contact, user, toast, context, micLauncher, pendingCall)) { Text("Call") }
            OutlinedButton(
                onClick = OpenContactThreadAction(coroutineScope, graph, contact, nav, user, toast),
            ) { Text("Message") }
            // The error color sets Remove apart from the two other buttons; the reload counter is
            // handed to its action.
            OutlinedButton(
                onClick = RemoveContactAction(coroutineScope, graph, contact, toast, reload),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.error,
                ),
            ) { Text("Remove") }
        }
    }
}
