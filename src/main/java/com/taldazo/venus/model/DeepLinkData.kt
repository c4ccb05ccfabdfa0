package com.taldazo.venus.model

/**
 * @param uri read from Link
 * @param fromPush whether is from push
 */
data class DeepLinkData (
    var uri: String,
    val fromPush: Boolean,
    val rp: String?
)
