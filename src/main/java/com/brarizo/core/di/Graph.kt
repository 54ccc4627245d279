/*
 * Builds the networking stack once and gives the same BrariZoApi instance to the session and to
 * every repository, so they all share one OkHttp client and one cookie store. Setup runs in this
 * order: cookie jar, then client, then API, then the session and repositories. Everything is
 * created eagerly when Graph is constructed, and the debug flag only reaches the client setup.
 */
package com.brarizo.core.di

import android.content.Context

import com.brarizo.core.data.AdminExtrasRepository
import com.brarizo.core.data.AppUpdateRepository
import com.brarizo.core.data.AssessmentRepository
import com.brarizo.core.data.CallRepository
import com.brarizo.core.data.CategoryRepository
import com.brarizo.core.data.CertificateRepository
import com.brarizo.core.data.ContestRepository
import com.brarizo.core.data.ContractRepository
import com.brarizo.core.data.DiscoveryRepository
import com.brarizo.core.data.EngagementRepository
import com.brarizo.core.data.GigRepository
import com.brarizo.core.data.MessageRepository
import com.brarizo.core.data.ProfileRepository
import com.brarizo.core.data.ProjectRepository
import com.brarizo.core.data.SessionManager
import com.brarizo.core.data.TeamRepository
import com.brarizo.core.data.WalletRepository
import com.brarizo.core.data.WorkDiaryRepository
import com.brarizo.core.net.AppCookieJar
import com.brarizo.core.net.Network
import com.brarizo.core.net.BrariZoApi

import okhttp3.OkHttpClient

/**
 * The app's dependency graph — manual DI. Provided to the Compose tree
 * via LocalGraph.
 */
class Graph(context: Context, debug: Boolean) {
    /**
     * Kotlin runs these initializers from top to bottom, so each one must stay below the values it
     * uses.
     */
    private val cookieJar = AppCookieJar(context)
    private val client: OkHttpClient = Network.client(cookieJar, debug)
    private val api: BrariZoApi = Network.api(client)

    /**
     * Gets the same cookieJar instance the client was built with, so it sees the cookies that the
     * HTTP calls load and save.
     */
    val session = SessionManager(api, cookieJar)
    val discovery = DiscoveryRepository(api)
    val projects = ProjectRepository(api)
    val contracts = ContractRepository(api)
    val messages = MessageRepository(api)
    val calls = CallRepository(api)
    val engagement = EngagementRepository(api)
    val profile = ProfileRepository(api)
    val assessments = AssessmentRepository(api)
    val appUpdate = AppUpdateRepository(api)
    val wallet = WalletRepository(api)
    val certificates = CertificateRepository(api)
    val categories = CategoryRepository(api)
    val teams = TeamRepository(api)
    val contests = ContestRepository(api)
    val gigs = GigRepository(api)
    val workDiary = WorkDiaryRepository(api)
    val adminExtras = AdminExtrasRepository(api)
}
