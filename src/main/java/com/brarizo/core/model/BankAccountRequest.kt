/*
 * Full account details to submit, keyed by their property names; only bankName may be left out.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BankAccountRequest(
    val accountHolder: String,
    val accountNumber: String,
    val ifsc: String,
    val bankName: String = "",
)
