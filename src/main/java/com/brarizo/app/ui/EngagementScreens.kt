package com.brarizo.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brarizo.core.di.localGraph
import com.brarizo.core.net.ApiResult

import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** Notification feed with a "mark all read" action that reloads the list. */
@Composable
fun NotificationsScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = localGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // Bumping this key reloads the list through ApiContent. It only changes after markRead returns
    // Ok, so a failed request leaves the current feed on screen.
    var refresh by remember { mutableIntStateOf(0) }
    TopBarScaffold(
        title = "Notifications",
        onBack = { nav.pop() },
        action = {
            TextButton(onClick = {
                scope.launch { if (graph.engagement.markRead() is ApiResult.Ok) { toast("Marked read"); refresh++ } }
            }) { Text("Mark all read", color = Ink) }
        },
    ) { pad ->
        ApiContent(
            refreshKey = refresh,
            load = { graph.engagement.notifications() },
            modifier = pad,
        ) { paged ->
            EdgeList(paged.items, empty = "No notifications.") { n ->
                val t = (n["title"] as? JsonPrimitive)?.contentOrNull ?: "Notification"
                // A missing or non-text body renders no caption line at all, while a missing title
                // falls back to "Notification".
                val body = (n["body"] as? JsonPrimitive)?.contentOrNull
                val time = RelativeTime(n)
                RowCard {
                    KeyValue(t) {
                        if (body != null) Text(body, style = Caption)
                        // The time line is shown only when RelativeTime gives a non-null value.
                        time?.let { Text(it.uppercase(), style = Overline, color = ColorMuted) }
                    }
                }
                Spacer(Modifier.height(10.dp))
            }
        }
    }
}

/** Screen listing pending invitations. */
@Composable
fun InvitationsScreen(nav: Nav, modifier: Modifier = Modifier) {
    TopBarScaffold(title = "Invitations", onBack = { nav.pop() }) { pad -> InvitationsList(nav, pad) }
}

@Composable
fun InvitationsList(nav: Nav, modifier: Modifier = Modifier) {
    val graph = localGraph.current
    ApiContent(load = { graph.engagement.invitations() }, modifier = modifier) { paged ->
        EdgeList(paged.items, empty = "No pending invitations.") { inv ->
            AppCard {
                KeyValue("Invitation") {
                    // expiresAt is used only when the offerOrMessage key is absent. If that key is
                    // present but null or not a primitive, the caption is empty.
                    Text(
                        (inv["offerOrMessage"] ?: inv["expiresAt"])?.let { v -> (v as? JsonPrimitive)?.contentOrNull } ?: "",
                        style = Caption,
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}
