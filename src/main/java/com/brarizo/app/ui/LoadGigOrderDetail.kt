package com.brarizo.app.ui

import com.brarizo.core.di.Graph
import com.brarizo.core.model.GigOrderDetailResponse
import com.brarizo.core.net.ApiResult

/** Loads the detail of the given gig order. */
internal suspend fun loadGigOrderDetail(graph: Graph, orderId: String): ApiResult<GigOrderDetailResponse> =
    graph.gigs.orderDetail(orderId)
