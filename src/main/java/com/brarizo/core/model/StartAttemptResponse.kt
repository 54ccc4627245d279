/*
 * Wraps the started attempt; attempt has no default, so it must be present.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StartAttemptResponse(val attempt: AttemptInfo)
