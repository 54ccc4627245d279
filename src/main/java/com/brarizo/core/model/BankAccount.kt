/*
 * Holds bank account details read from snake_case JSON, storing only the last four account digits.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields missing from the input become empty strings, and status becomes "pending".
 */
@Serializable
data class BankAccount(
    @SerialName("account_holder") val accountHolder: String = "",
    @SerialName("account_last4") val accountLast4: String = "",
    val ifsc: String = "",
    @SerialName("bank_name") val bankName: String = "",
    val status: String = "pending",
)
