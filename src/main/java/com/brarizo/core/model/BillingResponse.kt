/*
 * Holds billing periods for serialization; a missing list decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BillingResponse(
    val periods: List<BillingPeriod> = emptyList(),
)
