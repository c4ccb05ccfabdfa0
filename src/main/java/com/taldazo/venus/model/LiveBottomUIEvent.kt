/*
 * Event carrying whether the bottom live UI should be shown.
 */
package com.taldazo.venus.model

data class LiveBottomUIEvent(
    val isShow: Boolean
)
