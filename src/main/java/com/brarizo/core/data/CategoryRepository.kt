/*
 * Exposes two parameterless catalogue lookups from BrariZoApi, the category list and the skill
 * catalog, each wrapped by safeApi into an ApiResult without further processing.
 */
package com.brarizo.core.data

import com.brarizo.core.model.CategoriesResponse
import com.brarizo.core.model.SkillCatalogResponse
import com.brarizo.core.net.ApiResult
import com.brarizo.core.net.BrariZoApi
import com.brarizo.core.net.safeApi

class CategoryRepository(private val api: BrariZoApi) {
    suspend fun all(): ApiResult<CategoriesResponse> = safeApi { api.categories() }

    suspend fun skillCatalog(): ApiResult<SkillCatalogResponse> = safeApi { api.skillCatalog() }
}
