/*
 * Wraps a single conversation id, conId, with no JSON key renaming.
 */
package com.taldazo.venus.model

data class InitConversationData(
    val conId: String
)
