package com.taldazo.venus.model.event

/**
 * The line a gift leaves in the live chat; content may hold {user_name}-style placeholders.
 */
data class SystemMessage(val content: String)
