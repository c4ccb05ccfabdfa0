package com.taldazo.venus.model

/**
 * A received message as listed in the unread-message log report.
 */
data class XLogMessageData(
    val uuid: String,
    val timetoken: Long,
)
