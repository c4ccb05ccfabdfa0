/*
 * Pairs an action string with a uuid; equality compares both fields.
 */
package com.taldazo.venus.model.event

data class HumanCaptchaEvent(
    val action:String,
    val uuid:String
)
