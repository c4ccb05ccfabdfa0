package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * The live wheel: a gift (id, price, name, img) shown at a 1-based position after the common
 * gifts, which spins over its actions when sent.
 */
data class Wheel(
    val id: String,
    val price: Long,
    val name: String,
    val img: String,
    val position: Int,
    @SerializedName("action_list")
    val actionList: List<WheelAction>,
)
