/*
 * Exposes BrariZoApi's assessment endpoints for listing available assessments, starting an attempt
 * for a skill and level, fetching an attempt's questions and submitting its answers. The questions
 * and submit calls both take an attempt id string, which is passed unchanged to the api.
 */
package com.brarizo.core.data

import com.brarizo.core.model.AssessmentsResponse
import com.brarizo.core.model.AttemptQuestionsResponse
import com.brarizo.core.model.StartAttemptResponse
import com.brarizo.core.model.SubmitAnswersRequest
import com.brarizo.core.model.SubmitResultResponse
import com.brarizo.core.net.ApiResult
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

/**
 * Each call runs inside safeApi, so callers get an ApiResult instead of the bare BrariZoApi
 * response.
 */
class AssessmentRepository(private val api: BrariZoApi) {
    suspend fun available(): ApiResult<AssessmentsResponse> = safeApi { api.assessmentsAvailable() }
    suspend fun start(skill: String, level: Int): ApiResult<StartAttemptResponse> =
        safeApi { api.startAssessment(skill, level) }

    suspend fun questions(attemptId: String): ApiResult<AttemptQuestionsResponse> =
        safeApi { api.attemptQuestions(attemptId) }

    suspend fun submit(
        attemptId: String,
        answers: Map<String, String>,
        forfeited: Boolean = false,
        proctoringViolations: Int = 0,
    ): ApiResult<SubmitResultResponse> =
        safeApi {
            // The answers, forfeited flag and violation count are bundled into one
            // SubmitAnswersRequest, so with the defaults a plain submit reports no forfeit and
            // zero proctoring violations.
            api.submitAttempt(attemptId, SubmitAnswersRequest(answers, forfeited, proctoringViolations))
        }
}
