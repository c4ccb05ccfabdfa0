/*
 * Gson decodes the end-of-session summary, with optional extra labelled rows after the main total.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Summary after a live or call ends: how long it lasted, the diamonds received and extra rows of
 * diamonds with their labels.
 */
data class LiveEndDetailData(
    val duration: String,
    @SerializedName("got_diamonds")
    val gotDiamonds: Long,
    val more: List<More>?,
) {
    /**
     * Each row pairs a whole diamond count with a label; the outer list may be null.
     */
    data class More(
        val diamonds: Long,
        val text: String,
    )
}
