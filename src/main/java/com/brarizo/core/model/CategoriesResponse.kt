/*
 * Category names as plain strings; a missing list decodes as empty.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesResponse(val categories: List<String> = emptyList())
