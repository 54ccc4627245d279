package com.brarizo.core.net

import com.brarizo.core.model.ApiError
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.io.IOException

/** Outcome of one API call: the decoded body, or a message fit to show the user. */
sealed interface ApiResult<out T> {
    data class Ok<out T>(val data: T) : ApiResult<T>
    data class Err(val message: String, val code: Int = 0) : ApiResult<Nothing>
}

private val errorJson = Json { ignoreUnknownKeys = true }

/** Runs one API call; an HTTP error gives the body's ApiError.error, an I/O error a readable message. */
suspend fun <T> safeApi(block: suspend () -> T): ApiResult<T> = try {
    ApiResult.Ok(block())
} catch (e: HttpException) {
    val body = e.response()?.errorBody()?.string().orEmpty()
    val msg = runCatching { errorJson.decodeFromString(ApiError.serializer(), body).error }.getOrNull()
    ApiResult.Err(msg ?: "Request failed (${e.code()})", e.code())
} catch (e: IOException) {
    ApiResult.Err("Can't reach the server. Check your connection and try again.")
}
