package com.brarizo.core.model

import kotlinx.serialization.Serializable

// ── Request/response bodies ────────────────────────────────────────────

@Serializable
data class AcceptRequest(val milestones: List<MilestoneInput>)
