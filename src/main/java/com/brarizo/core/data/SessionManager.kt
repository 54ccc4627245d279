package com.brarizo.core.data

import com.brarizo.core.model.EmailRequest
import com.brarizo.core.model.LoginRequest
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.RegisterRequest
import com.brarizo.core.model.RegisterResponse
import com.brarizo.core.model.TokenRequest
import com.brarizo.core.model.User
import com.brarizo.core.net.ApiResult
import com.brarizo.core.net.AppCookieJar
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Who is signed in. [initialized] turns true once [bootstrap] has asked the server. */
class SessionManager(private val api: BrariZoApi, private val cookieJar: AppCookieJar) {
    private val _initialized = MutableStateFlow(false)
    val initialized: StateFlow<Boolean> = _initialized.asStateFlow()
    private val _me = MutableStateFlow<User?>(null)
    val me: StateFlow<User?> = _me.asStateFlow()

    /** Restores the signed-in user from the kept session cookie. */
    suspend fun bootstrap() {
        if (cookieJar.hasSession()) refresh()
        _initialized.value = true
    }

    /** Reloads the signed-in user; a rejected session signs out. */
    suspend fun refresh(): ApiResult<User?> {
        val r = safeApi { api.me().user }
        when (r) {
            is ApiResult.Ok -> _me.value = r.data
            is ApiResult.Err -> if (r.code == 401) _me.value = null
        }
        return r
    }

    /** Sets the user that a profile or verification call returned. */
    fun update(user: User?) {
        if (user != null) _me.value = user
    }

    suspend fun login(email: String, password: String, totp: String): ApiResult<User?> {
        val r = safeApi { api.login(LoginRequest(email.trim(), password, totp.trim())).user }
        if (r is ApiResult.Ok) _me.value = r.data
        return r
    }

    suspend fun register(email: String, password: String, fullName: String, role: String): ApiResult<RegisterResponse> =
        safeApi { api.register(RegisterRequest(email.trim(), password, fullName.trim(), role)) }

    suspend fun forgotPassword(email: String): ApiResult<MessageResponse> =
        safeApi { api.forgotPassword(EmailRequest(email.trim())) }

    suspend fun verifyEmail(token: String): ApiResult<MessageResponse> =
        safeApi { api.verifyEmail(TokenRequest(token.trim())) }

    /** Signs out on the server when it can, and always locally. */
    suspend fun logout() {
        safeApi { api.logout() }
        cookieJar.clear()
        _me.value = null
    }
}
