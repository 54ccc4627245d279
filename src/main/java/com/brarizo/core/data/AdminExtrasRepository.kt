/*
 * Admin calls passed straight to the API, each wrapped by safeApi so callers get an ApiResult.
 */
package com.brarizo.core.data

import com.brarizo.core.model.AdminCreateUserRequest
import com.brarizo.core.model.AdminQuestionRequest
import com.brarizo.core.model.AdminResetPasswordRequest
import com.brarizo.core.model.AdminWalletAdjustRequest
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class AdminExtrasRepository(private val api: BrariZoApi) {
    suspend fun createUser(body: AdminCreateUserRequest) = safeApi { api.adminCreateUser(body) }
    /**
     * The email is trimmed before being sent as the target; the password is sent as typed.
     */
    suspend fun resetPassword(email: String, password: String) =
        safeApi { api.adminResetPassword(email.trim(), AdminResetPasswordRequest(password)) }
    /**
     * The email is trimmed here too; the adjustment body is sent unchanged.
     */
    suspend fun adjustWallet(email: String, body: AdminWalletAdjustRequest) = safeApi { api.adminAdjustWallet(email.trim(), body) }
    suspend fun questions() = safeApi { api.adminQuestions() }
    suspend fun addQuestion(body: AdminQuestionRequest) = safeApi { api.adminAddQuestion(body) }
}
