/*
 * Skill assessment entry read from snake_case keys. nextLevel is null when absent and the fee is
 * Long paise, while a missing pass percent or warning limit falls back to 60 and 3.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssessmentItem(
    val skill: String,
    @SerialName("current_level") val currentLevel: Int = 0,
    @SerialName("next_level") val nextLevel: Int? = null,
    @SerialName("fee_paise") val feePaise: Long = 0,
    val questions: Int = 0,
    @SerialName("pass_percent") val passPercent: Int = 60,
    @SerialName("max_warnings") val maxWarnings: Int = 3,
)
