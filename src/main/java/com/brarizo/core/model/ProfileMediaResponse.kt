/*
 * Wraps one ProfileMedia for serialization, and an absent media field decodes to a default
 * ProfileMedia().
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileMediaResponse(
    val media: ProfileMedia = ProfileMedia()
)
