/*
 * Carries one integer state for a single-conversation user-state event.
 */
package com.taldazo.venus.model

data class SingleConversationUserStateEvent(
    val state: Int
)
