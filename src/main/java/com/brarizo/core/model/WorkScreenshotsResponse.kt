/*
 * Wraps work screenshots; a missing list decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class WorkScreenshotsResponse(val screenshots: List<WorkScreenshot> = emptyList())
