/*
 * Persists OkHttp cookies in a private SharedPreferences file keyed only by cookie name, so a new
 * cookie replaces any stored one of that name whatever its domain or path. The synchronized
 * methods serialize saving, loading and clearing.
 */
package com.brarizo.core.net

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/** Keeps cookies in SharedPreferences so the session survives a restart. */
class AppCookieJar(context: Context) : CookieJar {
    private val prefs = context.getSharedPreferences("cookies", Context.MODE_PRIVATE)

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val edit = prefs.edit()
        for (c in cookies) {
            // An already-expired cookie removes the stored entry of that name instead of being
            // saved.
            if (c.expiresAt < System.currentTimeMillis()) edit.remove(c.name) else edit.putString(c.name, c.toString())
        }
        edit.apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        prefs.all.values.mapNotNull { v -> (v as? String)?.let { Cookie.parse(url, it) } }
            .filter { it.expiresAt >= System.currentTimeMillis() }

    /** True while a session cookie is kept. */
    fun hasSession(): Boolean = prefs.all.isNotEmpty()

    @Synchronized
    fun clear() = prefs.edit().clear().apply()
}
