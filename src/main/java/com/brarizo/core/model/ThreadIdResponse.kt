/*
 * Serializable wrapper for one thread id, which falls back to its default when the key is absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ThreadIdResponse(
    val threadId: String = ""
)
