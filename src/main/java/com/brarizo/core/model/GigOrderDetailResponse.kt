/*
 * Wraps one gig order with its messages; absent messages decode as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GigOrderDetailResponse(
    val order: GigOrder,
    val messages: List<GigOrderMessage> = emptyList(),
)
