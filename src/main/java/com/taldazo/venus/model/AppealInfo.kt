/*
 * Holds a status code and a countdown read from "countdown_seconds".
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class AppealInfo(
    val status:Int,
    @SerializedName("countdown_seconds")
    val countdownSeconds:Int
)
