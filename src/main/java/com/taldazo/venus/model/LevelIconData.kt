/*
 * Pairs one icon string with the level number it belongs to.
 */
package com.taldazo.venus.model

data class LevelIconData(
    val icon: String,
    val level: Int
)
