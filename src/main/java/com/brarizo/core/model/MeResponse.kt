/*
 * Current-user response; user decodes as null when absent, and SessionManager.refresh stores that
 * null as is.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MeResponse(val user: User? = null)
