package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the seller charges for a tier.
 * `pricePaise` is in paise.
 */
@Serializable
data class GigPackage(
    val tier: String = "basic",
    val label: String = "",
    val description: String = "",
    @SerialName("price_paise") val pricePaise: Long = 0L,
    @SerialName("delivery_days") val deliveryDays: Int = 7,
)
