/*
 * Pairs a gift catalog's integer version with its LiveGiftData entries.
 */
package com.taldazo.venus.model

import java.io.Serializable

data class LiveGiftListData(
    val version: Int,
    val gifts: List<LiveGiftData>
) : Serializable
