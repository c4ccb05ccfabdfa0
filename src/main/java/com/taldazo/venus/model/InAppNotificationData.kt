/*
 * Gson fills this from JSON, renaming several snake_case keys and nesting the message and a list
 * of buttons.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class InAppNotificationData(
    @SerializedName("template_id") val templateId: Int,
    @SerializedName("type_id") val type: Int,
    @SerializedName("show_seconds") val second: Int,
    val img: String,
    val deeplink: String,
    @SerializedName("messages") val message: InAppNotificationMessage,
    @SerializedName("buttons") val buttons: List<InAppNotificationButton>,
    @SerializedName("report_uuid") val reportUUID: String,
) {
    /**
     * Mutable and outside the constructor, so equals, hashCode and copy ignore it.
     */
    var action: Int = 1
}
