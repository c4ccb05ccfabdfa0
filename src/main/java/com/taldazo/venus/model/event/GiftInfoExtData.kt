/*
 * Pairs a Wheel with the WheelAction read from the target_action key, and is carried as GiftInfo's
 * ext_data.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.model.Wheel
import com.taldazo.venus.model.WheelAction
import com.google.gson.annotations.SerializedName

data class GiftInfoExtData(
    val wheel: Wheel,
    @SerializedName("target_action")
    val targetAction: WheelAction
)
