/*
 * Describes one media item in the banner and round-trips through JSON with Gson. toString
 * serializes the whole item, and fromJson rebuilds one from that text.
 */
package com.taldazo.venus.app.ui.mediabanner

import com.google.gson.Gson

data class VideoMultyItem constructor(
    val uuid: String,
    val url: String,
    val thumbnail: String,
    val type: Int,
    val localRes: String,
    val coverUrl: String,
    val width: Int,
    val height: Int,
    val senderId: String,
    val sendStatus: Int = 1, // this video's send state
    val isLockMedia: Boolean = false,
    val lockState: Boolean = false,
    val openLevel: Int = 0,
    val liveId: String? = null,
) {

    /**
     * Gives JSON instead of the data-class form, so the output can go straight to fromJson.
     */
    override fun toString(): String {
        val gson= Gson()
        return gson.toJson(this)
    }

    companion object  {
        fun fromJson(json: String): VideoMultyItem {
            val gson= Gson()
            return gson.fromJson(json, VideoMultyItem::class.java)
        }
    }
}
