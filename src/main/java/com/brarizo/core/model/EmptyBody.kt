package com.brarizo.core.model

import kotlinx.serialization.Serializable

/**
 * Body without any fields.
 * This typically results in a JSON body of `{}`.
 */
@Serializable
class EmptyBody
