/*
 * Serializable screenshot record whose snake_case JSON keys map onto Kotlin fields; every field
 * has a default, so absent keys still decode.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WorkScreenshot(
    val id: String = "",
    @SerialName("contract_id") val contractId: String = "",
    @SerialName("captured_at") val capturedAt: String? = null,
    @SerialName("thumbnail_data") val thumbnailData: String = "",
)
