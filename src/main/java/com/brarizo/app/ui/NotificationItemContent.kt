/*
 * Shows the notification at a given index as a ListCard. A top row holds the title and a short
 * creation date, and the body sits below it. The title's weight reflects read state, and the
 * secondary text uses the theme's onSurfaceVariant color.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brarizo.core.model.Notification
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.shortDate

internal class NotificationItemContent(private val items: List<Notification>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or List.get throws.
        val notification = items[index]
        ListCard {
            // Giving the title weight(1f) lets it fill the width the date leaves, which keeps the
            // date at the right edge. Top alignment keeps the date level with the first title line
            // when the title wraps.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Unread notifications are shown with a bold title
                Text(notification.title, Modifier.weight(1f), fontWeight = if (notification.readAt == null) FontWeight.Bold else FontWeight.Normal, style = MaterialTheme.typography.titleSmall)
                Text(shortDate(notification.createdAt), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
            Spacer(Modifier.height(4.dp))
            Text(notification.body, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
