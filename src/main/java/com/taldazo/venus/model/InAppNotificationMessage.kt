package com.taldazo.venus.model

/**
 * Title and text of an in-app notification banner.
 */
data class InAppNotificationMessage(
    val title: String,
    val summary: String,
)
