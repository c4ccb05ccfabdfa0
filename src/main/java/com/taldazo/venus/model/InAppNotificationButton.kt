/*
 * Holds a button label from JSON button_text and an action that may be null.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class InAppNotificationButton(
    @SerializedName("button_text") val text: String,
    val action: String?
)
