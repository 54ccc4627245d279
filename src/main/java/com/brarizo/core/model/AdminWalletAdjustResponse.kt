/*
 * Serializable response carrying a Long balance, which decodes as 0 when the field is absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminWalletAdjustResponse(
    val balance: Long = 0
)
