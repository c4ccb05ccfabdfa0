/*
 * Wraps a single nullable LEToken, read by its property name.
 */
package com.taldazo.venus.model

data class AppInitDataAny(val LEToken:String?)
