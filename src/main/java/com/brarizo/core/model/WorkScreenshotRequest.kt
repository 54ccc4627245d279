/*
 * Serializable request pairing a contract id with thumbnail data; both are required, and its JSON
 * keys stay camelCase.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class WorkScreenshotRequest(
    val contractId: String,
    val thumbnailData: String,
)
