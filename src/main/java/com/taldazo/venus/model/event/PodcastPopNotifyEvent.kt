/*
 * Models a pop-up notice whose text goes to the user ids read from the user_ids key, with equality
 * and hashing over ids, text and uuid.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

data class PodcastPopNotifyEvent(
        @SerializedName("user_ids")
        val ids: List<String>,
        val text: String,
        val uuid: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodcastPopNotifyEvent) return false

        if (ids != other.ids) return false
        if (text != other.text) return false
        if (uuid != other.uuid) return false

        return true
    }

    /**
     * With a null uuid the result is 31*(31*ids.hashCode()+text.hashCode()), and ids hash by their
     * elements in order.
     */
    override fun hashCode(): Int {
        var result = ids.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (uuid?.hashCode() ?: 0)
        return result
    }
}
