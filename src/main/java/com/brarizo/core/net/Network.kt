/*
 * Builds the HTTP stack: an OkHttp client holding the persistent cookie jar and timeouts, and a
 * BrariZoApi whose root is baseUrl plus api/.
 */
package com.brarizo.core.net

import retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object Network {
    /** The server address: the `brarizo.server` system property, else the stub server on this machine. */
    @Volatile
    var baseUrl: String = System.getProperty("brarizo.server") ?: "http://localhost:8080/"

    val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    fun client(cookieJar: AppCookieJar, debug: Boolean): OkHttpClient = OkHttpClient.Builder()
        .cookieJar(cookieJar)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .apply { if (debug) addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)) }
        .build()

    fun api(client: OkHttpClient): BrariZoApi = Retrofit.Builder()
        .baseUrl(baseUrl.trimEnd('/') + "/api/")
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(BrariZoApi::class.java)
}
