/*
 * Wraps a single flag telling whether the live socket is connected.
 */
package com.taldazo.venus.model.event

data class LiveSocketState(val isConnected: Boolean)
