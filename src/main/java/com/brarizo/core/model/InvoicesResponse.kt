package com.brarizo.core.model

import kotlinx.serialization.Serializable

/** Response envelope holding a list of invoices. */
@Serializable
data class InvoicesResponse(
    val invoices: List<Invoice> = emptyList(),
)
