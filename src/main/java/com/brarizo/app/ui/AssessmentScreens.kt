package com.brarizo.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label content for the dialog's TextButton.
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

// Label content for the confirming Button.
internal val doneButtonContent: @Composable RowScope.() -> Unit = {
    Text("Done")
}
