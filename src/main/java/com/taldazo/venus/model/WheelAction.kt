package com.taldazo.venus.model

/**
 * One slot of the wheel. Equality is by value, which LiveWheelSettingsDialog relies on.
 */
data class WheelAction(
    val id: String,
    val name: String,
)
