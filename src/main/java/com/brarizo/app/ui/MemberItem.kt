/*
 * Renders one team member row in a lazy list and wires its remove action to an asynchronous
 * removal call. The removal runs in the supplied CoroutineScope, not in composition. Results go to
 * toast, and on success the shared reload counter goes up by one, for example from 2 to 3.
 */
package com.brarizo.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brarizo.core.di.Graph
import com.brarizo.core.model.TeamMember
import com.brarizo.core.net.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MemberItem(

    private val items: List<TeamMember>,

    private val scope: CoroutineScope,

    private val graph: Graph,

    private val teamId: String,

    private val toast: (String) -> Unit,

    private val reload: MutableState<Int>,
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Read once, so the remove lambda targets the member shown at this index.
        val member: TeamMember = items[index]
        // Renders one member row; removing launches graph.teams.removeMember,
        // then shows a toast and bumps the reload counter on success.
        MemberRow(member, {
            scope.launch {
                val r = graph.teams.removeMember(teamId, member.userId)
                // On Err, only the message is shown and reload keeps its value.
                when (r) {
                    is ApiResult.Ok -> { toast("Removed"); reload.value = reload.value + 1 }
                    is ApiResult.Err -> toast(r.message)
                }
            }
        })
        HorizontalDivider()

    }
}
