/*
 * Gson-mapped payload; id is read from JSON key target_user_id, msgId from msg_id.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

data class PodcastRemoveEvent(
    @SerializedName("target_user_id")
    val id : String,
    val msg : String,
    @SerializedName("msg_id")
    val msgId : String,
    val uuid : String?)
