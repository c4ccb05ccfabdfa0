/*
 * Gson fills JoinLiveError from an error response, and the three flags are read through
 * BooleanTypeAdapter rather than Gson's own boolean parsing. A flag that is absent keeps its
 * declared default of false only if that default is applied, and callers must null-check both
 * error and extData.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.model.Owner
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Error body of a failed live join or live state request: the usual error object plus ext_data
 * describing the live (owner, paid/extension flags, title, unlock gift). Either part may be null.
 */
data class JoinLiveError(
    val error: CommonError.CommonErrorBody?,
    @SerializedName("ext_data")
    val extData: JoinLiveExtData?
) {
    /**
     * Only owner is declared non-null. Title and gift info are optional and default to null, and
     * the three flags default to false.
     */
    data class JoinLiveExtData(
        val owner: Owner,

        val title: String? = null,

        @SerializedName("gift_info")
        val giftInfo: LiveGiftData? = null,

        @JsonAdapter(BooleanTypeAdapter::class)
        @SerializedName("shadow_display")
        val shadowDisplay: Boolean = false,

        @JsonAdapter(BooleanTypeAdapter::class)
        @SerializedName("paid_live")
        val paidLive: Boolean = false,

        @JsonAdapter(BooleanTypeAdapter::class)
        @SerializedName("extension_switch")
        val extensionSwitch: Boolean = false
    )
}
