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

@Composable fun GigStoreScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Gig store", { nav.pop() }) { Text("TODO") } }
@Composable fun GigDetailScreen(gigId: String, gigTitle: String, user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold(gigTitle, { nav.pop() }) { Text("TODO") } }
@Composable fun MyGigsScreen(nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("My gigs", { nav.pop() }) { Text("TODO") } }
@Composable fun GigOrdersScreen(user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold("Gig orders", { nav.pop() }) { Text("TODO") } }
@Composable fun GigOrderDetailScreen(orderId: String, orderTitle: String, user: User, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold(orderTitle, { nav.pop() }) { Text("TODO") } }
@Composable fun ColumnScope.GigDetailCardContent(gp: GigPackage, user: User?, orderTier: MutableState<GigPackage?>) { Text(gp.label) }
