package com.brarizo.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import com.brarizo.core.di.LocalGraph
import com.brarizo.core.ui.ListCard
import com.brarizo.core.ui.prettyStatus
import kotlinx.coroutines.launch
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

/** The user's name, role and handle, a way to each pushed screen of the role, and sign out. */
@Composable
fun AccountScreen(user: User, nav: Nav, modifier: Modifier = Modifier) {
    val graph = LocalGraph.current
    val scope = rememberCoroutineScope()
    val links = buildList {
        add("Notifications" to Screen.Notifications)
        if (user.isFreelancer) add("Invitations" to Screen.Invitations)
        add("Edit profile" to Screen.EditProfile)
        if (user.isFreelancer) add("Assessments" to Screen.Assessments)
        add("Wallet" to Screen.Wallet)
        add("Affiliate" to Screen.Affiliate)
        add("Contests" to Screen.Contests)
        add("Gig store" to Screen.GigStore)
        if (user.isFreelancer) add("My gigs" to Screen.MyGigs)
        add("Gig orders" to Screen.GigOrders)
        if (user.admin) add("Admin extras" to Screen.AdminExtras)
    }
    TopBarScaffold("Account") { m ->
        LazyColumn(m, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                ListCard {
                    Text(user.fullName, style = MaterialTheme.typography.titleLarge)
                    Text(listOfNotNull(prettyStatus(user.role), user.handle?.let { "@$it" }).joinToString(" · "))
                    user.headline?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }
            items(links) { (label, screen) ->
                OutlinedButton(onClick = { nav.push(screen) }, Modifier.fillMaxWidth()) { Text(label) }
            }
            item {
                Button(onClick = { scope.launch { graph.session.logout() } }, Modifier.fillMaxWidth()) { Text("Sign out") }
            }
        }
    }
}
@Composable fun EditProfileScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Edit profile", { nav.pop() }) { Text("TODO") } }
@Composable fun VerificationScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Verification", { nav.pop() }) { Text("TODO") } }
@Composable fun AffiliateScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Affiliate", { nav.pop() }) { Text("TODO") } }
@Composable fun AdminExtrasScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Admin extras", { nav.pop() }) { Text("TODO") } }
