/*
 * Wraps a single audioPath string; equal paths give equal instances.
 */
package com.taldazo.venus.model.event

data class LiveAudioEvent(
    val audioPath:String
)
