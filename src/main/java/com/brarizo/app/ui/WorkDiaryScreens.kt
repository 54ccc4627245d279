package com.brarizo.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.brarizo.core.di.Graph
import com.brarizo.core.model.*

/**
 * One shared lazy-list item body, passed to item(content = ...), adding an 8 dp gap.
 */
private val spacerItemLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }

@Composable fun WorkDiaryScreen(contractId: String, contractTitle: String, nav: Nav, modifier: Modifier = Modifier) { TopBarScaffold(contractTitle, { nav.pop() }) { Text("TODO") } }
