/*
 * Holds one uuid string; instances with equal uuid values compare equal.
 */
package com.taldazo.venus.model.event

data class HideHumanCaptchaEvent(
    val uuid: String
)
