/*
 * Version codes from the update check; missing fields decode as zero and an empty message.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionResponse(
    val minVersionCode: Int = 0,
    val latestVersionCode: Int = 0,
    val message: String = "",
)
