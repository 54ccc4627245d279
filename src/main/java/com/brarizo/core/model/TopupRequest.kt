/*
 * Serializable body carrying a top-up amount, held as a String rather than a number.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TopupRequest(val amount: String)
