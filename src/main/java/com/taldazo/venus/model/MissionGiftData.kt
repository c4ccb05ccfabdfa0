/*
 * Integer switch, position and newNum (JSON key new_num) wrapping one LiveGiftData.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class MissionGiftData(
    val switch: Int,
    val position: Int,
    @SerializedName("new_num")
    val newNum: Int,
    val data: LiveGiftData
)
