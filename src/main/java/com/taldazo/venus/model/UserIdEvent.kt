/*
 * User id payload with an optional, nullable conversation id; UserProfileEventBus routes it to a
 * profile callback.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class UserIdEvent(
    @SerializedName("user_id")
    val userId:String,
    @SerializedName("conversation_id")
    val conId: String?)
