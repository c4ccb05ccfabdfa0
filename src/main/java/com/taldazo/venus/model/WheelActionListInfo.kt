package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * The actions the host made (userActions) and the built-in ones (defaultActions).
 */
data class WheelActionListInfo(
    @SerializedName("user_actions")
    val userActions: List<WheelUserAction>,
    @SerializedName("default_actions")
    val defaultActions: List<WheelUserAction>,
)
