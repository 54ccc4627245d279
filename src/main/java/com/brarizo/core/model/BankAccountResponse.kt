package com.brarizo.core.model

import kotlinx.serialization.Serializable

/**
 * Response wrapper holding an optional bank account.
 */
@Serializable
data class BankAccountResponse(
    val bankAccount: BankAccount? = null,
)
