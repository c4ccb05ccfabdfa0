package com.taldazo.venus.utils

/**
 * A queued toy connection: the toy's identifier and whether a "go to settings" dialog may be shown
 * when Bluetooth is off.
 */
data class ToyConnectData(val identifier: String, val isShowGotoSettingsDialog: Boolean)
