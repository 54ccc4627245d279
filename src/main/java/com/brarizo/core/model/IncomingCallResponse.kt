/*
 * Wraps an optional incoming call; a missing or null incoming key yields null.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class IncomingCallResponse(val incoming: IncomingCall? = null)
