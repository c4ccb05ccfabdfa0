/*
 * Serializable user summary parsed by Gson; the JSON key nickname is stored in niceName, so code
 * must read that property.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserBaseData(
    @SerializedName("user_id")
    val userID:String,
    @SerializedName("user_name")
    val userName:String,
    @SerializedName("nickname")
    val niceName:String,
    val portrait:String
):Serializable
