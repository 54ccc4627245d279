/*
 * Shared Compose pieces for list screens plus the pure string helpers they call. StatusChip shows
 * statuses through prettyStatus, and money is formatted with Locale.US so digits and separators
 * stay the same whatever the device language.
 */
package com.brarizo.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
fun LoadingBox(modifier: Modifier = Modifier) {
    // fillMaxSize is applied to the caller's modifier, so the spinner centers in whatever space
    // the caller grants.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
fun EmptyState(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier.fillMaxWidth().padding(24.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun ListCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    ElevatedCard(modifier.fillMaxWidth()) {
        // spacedBy(2.dp) puts a small gap between the caller's lines inside the 14dp padding.
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(2.dp), content = content)
    }
}

@Composable
fun StatusChip(status: String) {
    Surface(color = MaterialTheme.colorScheme.secondaryContainer, shape = MaterialTheme.shapes.small) {
        Text(prettyStatus(status), Modifier.padding(horizontal = 8.dp, vertical = 2.dp), style = MaterialTheme.typography.labelSmall)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagRow(tags: List<String>) {
    // An empty list emits nothing, so no empty row or spacing appears.
    if (tags.isEmpty()) return
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        tags.forEach {
            Surface(color = MaterialTheme.colorScheme.surfaceVariant, shape = MaterialTheme.shapes.small) {
                Text(it, Modifier.padding(horizontal = 8.dp, vertical = 4.dp), style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

/** Paise shown as rupees: 150050 gives "₹1,500.50", 200000 gives "₹2,000". */
fun formatMoney(paise: Long): String {
    // The sign is split off first so grouping and paise work on the absolute value: -150050 gives
    // -₹1,500.50.
    val sign = if (paise < 0) "-" else ""
    val abs = Math.abs(paise)
    // Integer division drops the paise: 150050 / 100 is 1500, grouped as 1,500.
    val rupees = String.format(Locale.US, "%,d", abs / 100)
    val rest = abs % 100
    // A remainder of 50 adds .50, 5 pads to .05, and zero adds nothing, leaving whole rupees.
    return sign + "₹" + rupees + if (rest == 0L) "" else String.format(Locale.US, ".%02d", rest)
}

/** A snake or lower case status for display: "in_review" gives "In review". */
fun prettyStatus(status: String): String =
    status.replace('_', ' ').replace('-', ' ').trim().replaceFirstChar { it.titlecase(Locale.US) }

/** The date part of an ISO timestamp, or an empty string. */
fun shortDate(iso: String?): String = iso?.take(10).orEmpty()
