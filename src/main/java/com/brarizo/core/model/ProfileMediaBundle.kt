package com.brarizo.core.model

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to no avatar (null) and an empty project list.
 */
@Serializable
data class ProfileMediaBundle(
    val avatar: ProfileMedia? = null,
    val projects: List<ProfileMedia> = emptyList()
)
