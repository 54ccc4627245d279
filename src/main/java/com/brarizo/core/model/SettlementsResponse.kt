/*
 * Serializable holder of settlements and an optional bank account; absent fields decode to an
 * empty list and null.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SettlementsResponse(
    val settlements: List<Settlement> = emptyList(),
    val bankAccount: BankAccount? = null,
)
