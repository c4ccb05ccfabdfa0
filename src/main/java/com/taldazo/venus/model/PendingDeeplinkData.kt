/*
 * Pairs a nullable deeplink string with a required meta string.
 */
package com.taldazo.venus.model

data class PendingDeeplinkData (
    val deeplink: String?,
    val meta: String
)
