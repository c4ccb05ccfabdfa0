/*
 * Wraps one guide string, read by its property name.
 */
package com.taldazo.venus.model

data class AppealGuide(
    val guide:String
)
