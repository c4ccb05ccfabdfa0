/*
 * Pairs integer duration and vibrate values for an animation, made Serializable.
 */
package com.taldazo.venus.model

import java.io.Serializable

data class ExtensionAnimParam(
    val duration: Int,
    val vibrate: Int
): Serializable
