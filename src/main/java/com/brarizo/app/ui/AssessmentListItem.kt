/*
 * Draws one lazy-list row for the assessment at index, marking it busy while starting holds its
 * skill-level key and opening its rules on tap.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.brarizo.core.model.AssessmentItem

@Composable
internal fun LazyItemScope.AssessmentListItem(
    index: Int,
    items: List<AssessmentItem>,
    starting: MutableState<String?>,
    rulesFor: MutableState<AssessmentItem?>,
) {
    val item = items[index]
    // Skill "math" with nextLevel 2 gives the key "math-2"; a null nextLevel gives "math-null".
    val busy = starting.value == item.skill + "-" + item.nextLevel
    // Rules are only shown when there is a further level to take.
    val onClick = remember(item) { { if (item.nextLevel != null) rulesFor.value = item } }
    AssessmentCard(item, busy, onClick)
}
