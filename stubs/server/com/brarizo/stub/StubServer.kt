// Stand-in for the 2Work backend, which can't be had here: a small in-memory server on the JDK's
// HttpServer. It serves only the endpoints that the app's BrariZoApi calls, with real state, and
// speaks JSON through the app's own com.brarizo.core.model classes. Sessions ride on a cookie.
// Mail it would send (verification and reset tokens, invitations) goes to its log instead.
// Run alone: StubServerKt main [port] [--admin email:password]... [--min-version N]
package com.brarizo.stub

import com.brarizo.core.model.ApiError
import com.brarizo.core.model.User
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class Fail(val code: Int, message: String) : Exception(message)

class Account(
    val id: String,
    var email: String,
    var password: String,
    var fullName: String,
    val role: String,
    var handle: String,
    var admin: Boolean = false,
) {
    var headline = ""
    var skills = listOf<String>()
    var emailVerified = false
    var kyc = false
    var balance = 0L
    var referredBy: String? = null
    fun toUser() = User(id, email, fullName, role, handle, headline, skills, kyc, admin)
}

class Mail(val to: String, val subject: String, val body: String)

class Call(val params: List<String>, val query: Map<String, String>, val body: String, val me: Account?) {
    var out = "{}"
    /** A binary reply (an attachment) instead of [out]. */
    var raw: ByteArray? = null
    var cookie: String? = null

    fun user(): Account = me ?: throw Fail(401, "Please sign in")
    fun p(i: Int) = params[i]
}

val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

inline fun <reified T> Call.reply(v: T) { out = json.encodeToString(v) }
inline fun <reified T> Call.read(): T = try { json.decodeFromString<T>(body.ifBlank { "{}" }) } catch (e: Exception) { throw Fail(400, "Malformed request") }

class StubServer(port: Int = 0, admins: List<Pair<String, String>> = emptyList()) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = mutableListOf<Triple<String, Regex, Call.() -> Unit>>()
    private var seq = 0
    val accounts = mutableListOf<Account>()
    val sessions = mutableMapOf<String, String>()
    val mails = CopyOnWriteArrayList<Mail>()
    var minVersionCode = 0

    val url: String get() = "http://localhost:${http.address.port}/"

    init {
        admins.forEach { (email, pw) -> addAccount(email, pw, "Admin", "client").apply { admin = true; emailVerified = true } }
        coreRoutes()
        engagementRoutes()
        projectRoutes()
        contractRoutes()
        messageRoutes()
        accountRoutes()
        walletRoutes()
        assessmentRoutes()
        teamRoutes()
        contestRoutes()
        gigRoutes()
        http.createContext("/api/") { ex -> handle(ex) }
    }

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)

    fun nextId(prefix: String) = synchronized(this) { prefix + (++seq) }
    fun now(): String = Instant.now().toString()

    fun route(method: String, path: String, handler: Call.() -> Unit) {
        routes += Triple(method, Regex(path.replace(Regex("\\{[^}]+}"), "([^/]+)")), handler)
    }

    fun account(id: String) = accounts.firstOrNull { it.id == id } ?: throw Fail(404, "User not found")
    fun accountByEmail(email: String) = accounts.firstOrNull { it.email.equals(email.trim(), true) }

    fun addAccount(email: String, password: String, fullName: String, role: String): Account {
        val base = email.substringBefore('@').lowercase().filter { it.isLetterOrDigit() }.ifBlank { "user" }
        var handle = base
        var n = 1
        while (accounts.any { it.handle == handle }) handle = base + (++n)
        return Account(nextId("u"), email.trim(), password, fullName, role, handle).also { accounts += it }
    }

    /** Sends a mail: here it goes to the log. */
    fun mail(to: String, subject: String, body: String) {
        mails += Mail(to, subject, body)
        println("[mail] to=$to subject=$subject\n$body")
    }

    /** The last token mailed to [email] under [subject]. */
    fun tokenFor(email: String, subject: String): String? =
        mails.lastOrNull { it.to.equals(email, true) && it.subject == subject }?.body?.substringAfter("token: ", "")?.lineSequence()?.first()?.takeIf { it.isNotBlank() }

    /** KYC is required for posting, applying, messaging, calls, wallet, plans and assessments. */
    fun Call.kycUser(): Account = user().also { if (!it.kyc) throw Fail(403, "Verify your identity (KYC) first") }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.removePrefix("/api/").trimEnd('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val sid = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("sid=") }?.removePrefix("sid=")
        var status = 200
        var out: String
        var raw: ByteArray? = null
        var cookie: String? = null
        try {
            synchronized(this) {
                val me = sessions[sid]?.let { id -> accounts.firstOrNull { it.id == id } }
                val methodMatches = routes.filter { it.first == ex.requestMethod }
                val (_, regex, h) = methodMatches.firstOrNull { it.second.matches(path) } ?: throw Fail(404, "No such endpoint")
                val params = regex.matchEntire(path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
                val call = Call(params, query, body, me).apply(h)
                out = call.out; raw = call.raw; cookie = call.cookie
            }
        } catch (f: Fail) {
            status = f.code; out = json.encodeToString(ApiError(f.message ?: "Request failed"))
        } catch (e: Exception) {
            e.printStackTrace()
            status = 500; out = json.encodeToString(ApiError("Server error"))
        }
        cookie?.let { ex.responseHeaders.add("Set-Cookie", it) }
        ex.responseHeaders.add("Content-Type", if (raw != null) "application/octet-stream" else "application/json")
        val bytes = raw ?: out.toByteArray()
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { if (bytes.isNotEmpty()) it.write(bytes) }
    }

    fun newSession(a: Account): String {
        val sid = UUID.randomUUID().toString()
        sessions[sid] = a.id
        return "sid=$sid; Path=/; Max-Age=2592000; HttpOnly"
    }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8080
    val admins = args.toList().windowed(2).filter { it[0] == "--admin" }.map { it[1].substringBefore(':') to it[1].substringAfter(':') }
    val server = StubServer(port, admins)
    args.toList().windowed(2).firstOrNull { it[0] == "--min-version" }?.let { server.minVersionCode = it[1].toInt() }
    server.start()
    println("2Work stub server on ${server.url}")
}
