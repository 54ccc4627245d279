/*
 * Milestone title and amount as text, both required; the amount is not converted to paise here.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MilestoneInput(val title: String, val amount: String)
