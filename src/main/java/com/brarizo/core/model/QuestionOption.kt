/*
 * An answer option's key and text, defaulting to empty strings.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class QuestionOption(val key: String = "", val text: String = "")
