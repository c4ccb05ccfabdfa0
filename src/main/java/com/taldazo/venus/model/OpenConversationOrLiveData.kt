/*
 * Carries a conversation id with an optional type and live id, both defaulting to null.
 */
package com.taldazo.venus.model

data class OpenConversationOrLiveData(
    val conId: String,
    val type: String? = null,
    val liveId: String? = null
)
