/*
 * Holds a decoded subscribe result; since every field has a default, keys missing from the payload
 * decode as false, empty, zero or null.
 */
package com.brarizo.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeResponse(
  val pending: Boolean = false,
  val subscribed: Boolean = false,
  val plan: String = "",
  val method: String = "",
  val isUpgrade: Boolean = false,
  val chargePaise: Long = 0,
  val razorpay: RazorpayOrder? = null,
)
