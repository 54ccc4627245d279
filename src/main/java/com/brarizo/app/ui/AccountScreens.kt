package com.brarizo.app.ui

import androidx.compose.foundation.layout.ColumnScope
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

@Composable fun AccountScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Account") { Text("TODO") } }
@Composable fun EditProfileScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Edit profile", { nav.pop() }) { Text("TODO") } }
@Composable fun VerificationScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Verification", { nav.pop() }) { Text("TODO") } }
@Composable fun AffiliateScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Affiliate", { nav.pop() }) { Text("TODO") } }
@Composable fun AdminExtrasScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Admin extras", { nav.pop() }) { Text("TODO") } }
