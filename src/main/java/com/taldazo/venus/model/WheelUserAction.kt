package com.taldazo.venus.model

/**
 * An action in the wheel editor; selected is 1 when it is on the wheel.
 */
data class WheelUserAction(
    val action: WheelAction,
    var selected: Int,
)
