/*
 * Banner keyed by conId, with live and user data that may be null.
 */
package com.taldazo.venus.model

data class LiveBanner(
    val conId: String,
    val data: LiveWithUserData?
)
