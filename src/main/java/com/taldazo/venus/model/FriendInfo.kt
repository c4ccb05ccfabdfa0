/*
 * Gson model of a friend that maps the user_id and user_name keys and can be written with Java
 * serialization.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FriendInfo(
    @SerializedName("user_id") val userId: String,
    @SerializedName("user_name") val username: String,
    val nickname: String,
    val portrait: String,
    val id:String?,
    val state:Int?,
    val remark:String?,
    val source:String?
):Serializable
