/*
 * Click handler object: invoking it pushes a Thread screen for its stored conversation onto nav.
 */
package com.brarizo.app.ui

import com.brarizo.core.model.Conversation

class OpenThreadAction(private val nav: Nav, private val conversation: Conversation) : () -> Unit {
    override fun invoke() {
        openThread()
    }

    private fun openThread() {
        nav.push(Screen.Thread(conversation))
    }
}
