package com.brarizo.core.model

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to no avatar and an empty project list, never null.
 */
@Serializable
data class ProfileMediaBundle(
    val avatar: ProfileMedia? = null,
    val projects: List<ProfileMedia> = emptyList()
)
