/*
 * Carries one uuid string; data-class equality compares only that uuid.
 */
package com.taldazo.venus.model

data class MessageDeleteEventData(
    val uuid: String
)
