/*
 * Carries room, url and token; absent fields decode as empty strings.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CallAcceptResponse(
    val room: String = "",
    val url: String = "",
    val token: String = "",
)
