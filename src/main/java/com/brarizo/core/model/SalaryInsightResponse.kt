/*
 * Wraps a SalaryInsight under the insight key, falling back to all zeros when absent.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SalaryInsightResponse(val insight: SalaryInsight = SalaryInsight())
