/*
 * Closed set of call states; a when over CallUi must cover all four.
 */
package com.brarizo.app.ui

/** UI phase of a call. */
sealed interface CallUi {
    data object Idle : CallUi
    data class Outgoing(val name: String) : CallUi
    data class Incoming(val id: String, val name: String) : CallUi
    /**
     * Only Active carries the mute, camera and connect-time fields.
     */
    data class Active(
        val name: String,
        val muted: Boolean,
        val cameraOn: Boolean,
        val connectedAtMs: Long,
    ) : CallUi
}
