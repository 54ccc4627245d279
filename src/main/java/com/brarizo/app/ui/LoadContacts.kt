/*
 * Fetches the contacts list from the messages service and returns the result unchanged.
 */
package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.ContactsResponse
import com.brarizo.core.net.ApiResult

suspend fun loadContacts(graph: Graph): ApiResult<ContactsResponse> =
    graph.messages.contacts()
