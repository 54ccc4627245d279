/*
 * Models one question with its skill, level, options and correct key for kotlinx serialization.
 */
package com.brarizo.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields have defaults, so decoding tolerates missing keys; correctKey maps to correct_key.
 */
@Serializable
data class AdminQuestion(
    val id: String = "",
    val skill: String = "",
    val level: Int = 0,
    val question: String = "",
    val options: List<QuestionOption> = emptyList(),
    @SerialName("correct_key") val correctKey: String = "",
    val active: Boolean = true
)
