package com.taldazo.venus.model

/**
 * The server's message for error code 9999, shown in a dialog that stays until confirmed.
 */
data class ForceRemindData(val message: String)
