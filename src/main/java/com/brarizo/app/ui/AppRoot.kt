/*
 * Chooses the app's top-level content from session state and runs the signed-in shell. AppRoot
 * collects the session's initialized and me flows, starts bootstrap once, and then shows loading,
 * the auth flow or Home. Home keeps a single Nav stack and passes it to every screen and to the
 * KYC banner, so all navigation goes through that one object. Home also polls the notification
 * count for the Account badge, builds a tab list that depends on the user's role, and maps the
 * current Screen to the composable that draws it.
 */
package com.brarizo.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.model.User
import com.brarizo.core.net.ApiResult
import com.brarizo.core.ui.LoadingBox
import kotlinx.coroutines.delay

/**
 * Bootstraps the session first, then shows a loading box until it is initialized,
 * the auth flow when signed out, or the bottom-tab [Home] shell when signed in.
 */
@Composable
fun AppRoot() {
    val graph = LocalGraph.current
    val initialized by graph.session.initialized.collectAsState()
    val me by graph.session.me.collectAsState()
    // The Unit key means bootstrap is launched only when AppRoot enters composition, not on later
    // recompositions. Its coroutine is cancelled if AppRoot leaves composition.
    LaunchedEffect(Unit) { graph.session.bootstrap() }

    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // initialized is checked before me, so a null user means signed out only after
        // initialization has finished.
        if (!initialized) {
            LoadingBox()
        } else if (me == null) {
            AuthFlow()
        } else {
            // The !! is needed because a delegated property cannot be smart-cast, even though this
            // branch runs only when me is non-null.
            Home(user = me!!)
        }
    }
    // Force-update gate, drawn after the main surface.
    AppUpdateGate()
}

@Composable
private fun Home(user: User) {
    val graph = LocalGraph.current
    // Home leaves composition when me becomes null, so signing out and back in creates a fresh Nav
    // starting at Discover. A change to a different non-null user keeps this Nav.
    val nav = remember { Nav(Screen.Discover) }
    // This local val keys the polling effect and drives the screen switch. Being a local also lets
    // each `is` branch below smart-cast it.
    val current = nav.current

    // Unread-notification count drives the Account tab badge. Polls every 30 s and
    // restarts whenever the user navigates. A failed fetch is ignored.
    val unread = remember { mutableIntStateOf(0) }
    // Each change of current cancels the running loop and fetches again at once. For example,
    // navigating every 10 s makes a fetch every 10 s, and the 30 s delay never finishes.
    LaunchedEffect(current) {
        while (true) {
            (graph.engagement.notifications() as? ApiResult.Ok)?.let { unread.intValue = it.data.unread }
            // delay is a cancellation point, so this is where a restarted effect ends the old
            // loop.
            delay(30_000)
        }
    }

    // Role-aware tabs.
    val workLabel = if (user.isClient) "Projects" else "Find work"
    // The order of the adds is the left-to-right order of the bar. Clients get six tabs and other
    // users get five.
    val tabs = buildList {
        add(Tab(Screen.Discover, "Discover", Icons.Filled.Explore))
        add(Tab(Screen.Work, workLabel, Icons.Filled.Work))
        add(Tab(Screen.Contracts, "Contracts", Icons.Filled.ReceiptLong))
        // The Teams tab is shown to clients only.
        if (user.isClient) add(Tab(Screen.Teams, "Teams", Icons.Filled.Group))
        add(Tab(Screen.Inbox, "Inbox", Icons.AutoMirrored.Filled.Chat))
        add(Tab(Screen.Account, "Account", Icons.Filled.AccountCircle))
    }
    // This is true only when the current screen equals one of the tab screens. A pushed screen
    // such as ProjectDetail hides the bar. A non-client who reaches Screen.Teams also gets no bar,
    // because Teams is not in their list.
    val onTab = tabs.any { it.screen == current }

    // Back pops the navigation stack while more than one screen is on it;
    // at the root the system handles Back.
    BackHandler(enabled = nav.stack.size > 1) { nav.pop() }

    Scaffold(
        bottomBar = {
            // Tabs only on the top-level screens.
            if (onTab) {
                NavigationBar {
                    tabs.forEach { tab ->
                        NavigationBarItem(
                            selected = tab.screen == current,
                            // Tab navigation uses selectTab rather than push.
                            onClick = { nav.selectTab(tab.screen) },
                            icon = {
                                if (tab.screen == Screen.Account && unread.intValue > 0) {
                                    // The badge text is capped, so 7 shows "7" and 150 shows
                                    // "99+". The accessible state below still reports the full
                                    // count.
                                    BadgedBox(badge = {
                                        Badge { Text(if (unread.intValue > 99) "99+" else unread.intValue.toString()) }
                                    }) { Icon(tab.icon, tab.label) }
                                } else {
                                    Icon(tab.icon, tab.label)
                                }
                            },
                            label = { Text(tab.label) },
                            // Material clears the icon's semantics, so the badge's count is told here.
                            modifier = Modifier.semantics {
                                // When the count is zero or the tab is not Account, no state
                                // description is set.
                                if (tab.screen == Screen.Account && unread.intValue > 0) stateDescription = "${unread.intValue} unread"
                            },
                        )
                    }
                }
            }
        },
    ) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            // KYC banner for unverified users.
            if (!user.isKycVerified) KycBanner { nav.push(Screen.Verification) }

            // weight(1f) gives the box all the height left after the optional banner. The banner
            // stays pinned above whichever screen is drawn.
            Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // Tab screens and pushed screens share this one slot. Each screen receives the
                // same nav, so pushes and pops from any screen change what this switch draws.
                when (current) {
                    is Screen.Discover -> DiscoverScreen(user, nav, Modifier)
                    is Screen.Work -> if (user.isClient) {
                        // The Work tab draws a different screen by role, matching workLabel above.
                        ClientProjectsScreen(nav, Modifier)
                    } else {
                        FindWorkScreen(nav, Modifier)
                    }
                    is Screen.Contracts -> ContractsScreen(user, nav, Modifier)
                    is Screen.Inbox -> ConversationsScreen(nav, Modifier)
                    is Screen.Account -> AccountScreen(user, nav, Modifier)
                    // Pushed sub-screens.
                    is Screen.ProjectDetail -> ProjectDetailScreen(user, current.project, nav, Modifier)
                    is Screen.Proposals -> ProposalsScreen(current.project, nav, Modifier)
                    is Screen.Thread -> ThreadScreen(current.conversation, nav, Modifier)
                    is Screen.Notifications -> NotificationsScreen(nav, Modifier)
                    is Screen.Invitations -> InvitationsScreen(nav, Modifier)
                    is Screen.PostProject -> PostProjectScreen(nav, Modifier)
                    is Screen.EditProfile -> EditProfileScreen(user, nav, Modifier)
                    is Screen.Verification -> VerificationScreen(user, nav, Modifier)
                    is Screen.Assessments -> AssessmentsScreen(nav, Modifier)
                    is Screen.Wallet -> WalletScreen(user, nav, Modifier)
                    is Screen.Affiliate -> AffiliateScreen(nav, Modifier)
                    is Screen.Contacts -> ContactsScreen(user, nav, Modifier)
                    is Screen.AdminExtras -> AdminExtrasScreen(nav, Modifier)
                    is Screen.Teams -> TeamsScreen(user, nav, Modifier)
                    is Screen.Contests -> ContestsScreen(user, nav, Modifier)
                    is Screen.GigStore -> GigStoreScreen(user, nav, Modifier)
                    is Screen.GigDetail -> GigDetailScreen(current.gigId, current.gigTitle, user, nav, Modifier)
                    is Screen.GigOrders -> GigOrdersScreen(user, nav, Modifier)
                    is Screen.GigOrderDetail -> GigOrderDetailScreen(current.orderId, current.orderTitle, user, nav, Modifier)
                    is Screen.MyGigs -> MyGigsScreen(nav, Modifier)
                    is Screen.ContestDetail -> ContestDetailScreen(current.contestId, current.contestTitle, user, nav, Modifier)
                    is Screen.TeamDetail -> TeamDetailScreen(current.teamId, current.teamName, nav, Modifier)
                    is Screen.WorkDiary -> WorkDiaryScreen(current.contractId, current.contractTitle, nav, Modifier)
                    is Screen.Exam -> ExamScreen(current.attemptId, current.skill, current.level, nav, Modifier)
                }
            }
        }
    }
}

/** KYC banner shown to signed-in users until they verify their identity. */
@Composable
private fun KycBanner(onClick: () -> Unit) {
    // The error-container colors make the banner stand out from normal screen content.
    Surface(color = MaterialTheme.colorScheme.errorContainer, contentColor = MaterialTheme.colorScheme.onErrorContainer) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text the width left over, so the Verify button keeps its
            // natural size and the long message wraps instead.
            Column(Modifier.weight(1f)) {
                Text("Verify your identity to use 2Work", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Text(
                    "KYC is required for every feature — posting, applying, messaging, calls, wallet, plans and assessments.",
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.width(12.dp))
            // Home passes a callback that pushes Screen.Verification. The banner depends only on
            // the user's KYC flag, so it stays visible on the Verification screen as well.
            Button(onClick = onClick) { Text("Verify") }
        }
    }
}
