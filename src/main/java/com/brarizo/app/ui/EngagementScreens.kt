/*
 * Builds the notification and invitation screens. Each screen fetches its data through ApiContent,
 * using the graph from LocalGraph, and shows the result as a lazy list. The notifications screen
 * uses an integer counter as its ApiContent key, and a successful call from its top-bar button
 * increments that counter. Invitations are fetched with a constant key.
 * EngagementInvitationContent lays out one invitation's title, status, sender, date and optional
 * message.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.Invitation
import com.brarizo.core.model.Notification
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.EmptyState
import com.brarizo.core.ui.StatusChip
import com.brarizo.core.ui.shortDate

import kotlinx.coroutines.launch

/** Notification feed with a "mark all read" action that reloads the list. */
@Composable
fun NotificationsScreen(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val toast = rememberToaster()
    // This counter is read only as the ApiContent key, so each increment (say 0 to 1) hands
    // ApiContent a new key; that changing key is what lets the feed reload after "Mark all read".
    var refresh by remember { mutableIntStateOf(0) }
    // The toast and the counter bump run only when markRead returns ApiResult.Ok. Any other result
    // shows nothing and leaves the key, and so the list, as it was.
    TopBarScaffold(
        title = "Notifications",
        onBack = { nav.pop() },
        action = {
            TextButton(onClick = {
                scope.launch { if (graph.engagement.markRead() is ApiResult.Ok) { toast("Marked read"); refresh++ } }
            }) { Text("Mark all read") }
        },
    ) { pad ->
        ApiContent(
            key = refresh,
            fetch = { graph.engagement.notifications() },
            modifier = pad,
        ) { feed ->
            val items = feed.notifications
            // There is no else branch here, so the LazyColumn below is still composed, with zero
            // rows, when items is empty.
            if (items.isEmpty()) EmptyState("No notifications.")
            LazyColumn(contentPadding = listPadding, verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // This builds one row per index. The key and content-type helpers both receive the
                // same items list, and the key lambda casts each entry to Notification to read its
                // id.
                items(
                    items.size,
                    key = NotificationsKey({ (it as Notification).id }, items),
                    contentType = NotificationsContentType(NotificationsNullType, items),
                    // Called, not passed: a class can't stand as a composable lambda at run time.
                    itemContent = { NotificationItemContent(items)(this, it) },
                )
            }
        }
    }
}

/** Screen listing pending invitations. */
@Composable
fun InvitationsScreen(nav: Nav, modifier: Modifier = Modifier) {
    // The scaffold's padding value becomes InvitationsList's modifier.
    TopBarScaffold(title = "Invitations", onBack = { nav.pop() }) { pad -> InvitationsList(nav, pad) }
}

@Composable
fun InvitationsList(nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    // Unit never changes, so nothing on this screen makes ApiContent fetch invitations again.
    ApiContent(key = Unit, fetch = { graph.engagement.invitations() }, modifier = modifier) { resp ->
        val items = resp.invitations
        if (items.isEmpty()) EmptyState("No pending invitations.")
        LazyColumn(contentPadding = listPadding, verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // This uses the same per-index pattern as the notifications list, with the key lambda
            // reading Invitation ids.
            items(
                items.size,
                key = InvitationsKey({ (it as Invitation).id }, items),
                contentType = InvitationsContentType(InvitationsNullType, items),
                // Called, not passed: a class can't stand as a composable lambda at run time.
            ) { InvitationItemContent(items)(this, it) }
        }
    }
}

/**
 * Being a ColumnScope extension, it is called inside a Column and stacks the title row, the sender
 * line and then the optional message.
 */
@Composable fun ColumnScope.EngagementInvitationContent(invitation: Invitation) {
    // The title takes weight 1f to fill the leftover width, which keeps the StatusChip at the
    // right edge.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(invitation.projectTitle, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
        StatusChip(invitation.status)
    }
    Text("From ${invitation.clientName} · ${shortDate(invitation.createdAt)}", style = MaterialTheme.typography.labelMedium)
    // A message made only of whitespace counts as blank and is not shown.
    if (invitation.message.isNotBlank()) Text(invitation.message)
}
