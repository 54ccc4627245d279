/*
 * Kotlinx-serializable record holding an entity type, its id and a reason string.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable data class ReportRequest(val entityType: String, val entityId: String, val reason: String)
