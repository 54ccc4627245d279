package com.brarizo.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One shared lazy-list item body, passed to item(content = ...), adding an 8 dp gap.
 */
private val spacerItemLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }
