/*
 * Lists every screen the app can show and keeps a back stack of them in a Compose state list, so
 * push, pop and tab changes recompose whatever reads current. The data class screens compare by
 * their contents, so two entries for the same project or ids are equal. Nav's stack starts with
 * one screen, and pop and selectTab both leave at least one entry behind.
 */
package com.brarizo.app.ui

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.vector.ImageVector
import com.brarizo.core.model.Conversation
import com.brarizo.core.model.Project

/** Every screen AppRoot routes. Tabs are objects; pushed screens carry what they show. */
sealed interface Screen {
    data object Discover : Screen
    data object Work : Screen
    data object Contracts : Screen
    data object Teams : Screen
    data object Inbox : Screen
    data object Account : Screen
    data class ProjectDetail(val project: Project) : Screen
    data class Proposals(val project: Project) : Screen
    data class Thread(val conversation: Conversation) : Screen
    data object Notifications : Screen
    data object Invitations : Screen
    data object PostProject : Screen
    data object EditProfile : Screen
    data object Verification : Screen
    data object Assessments : Screen
    data object Wallet : Screen
    data object Affiliate : Screen
    data object Contacts : Screen
    data object AdminExtras : Screen
    data object Contests : Screen
    data object GigStore : Screen
    data class GigDetail(val gigId: String, val gigTitle: String) : Screen
    data object GigOrders : Screen
    data class GigOrderDetail(val orderId: String, val orderTitle: String) : Screen
    data object MyGigs : Screen
    data class ContestDetail(val contestId: String, val contestTitle: String) : Screen
    data class TeamDetail(val teamId: String, val teamName: String) : Screen
    data class WorkDiary(val contractId: String, val contractTitle: String) : Screen
    data class Exam(val attemptId: String, val skill: String, val level: Int) : Screen
}

/**
 * Pairs a screen with the label and icon that its tab shows.
 */
data class Tab(val screen: Screen, val label: String, val icon: ImageVector)

/** The navigation stack; its first entry is the selected tab. */
class Nav(start: Screen) {
    val stack = mutableStateListOf(start)
    /**
     * last() needs a non-empty stack, which pop and selectTab preserve by never leaving it empty.
     */
    val current: Screen get() = stack.last()

    fun push(screen: Screen) { stack.add(screen) }

    fun pop() { if (stack.size > 1) stack.removeAt(stack.lastIndex) }

    /**
     * Replaces the whole stack, so the previous tab's back history is dropped and the chosen
     * screen becomes the only entry.
     */
    fun selectTab(screen: Screen) {
        stack.clear()
        stack.add(screen)
    }

}
