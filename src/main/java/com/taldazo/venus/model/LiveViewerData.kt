/*
 * A viewer row keeps a mutable relationship code so follow actions can update it in place without
 * a reload. canFollow reads the code, and setFollowed and setUnfollowd move it between the four
 * codes. role is also mutable for in-place updates.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * A viewer in a live's viewer or contribution list. relationship: 0 none, 1 following,
 * 2 followed by, 3 mutual.
 */
data class LiveViewerData(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_name")
    val username: String,
    val nickname: String,
    val portrait: String,
    @SerializedName("portrait_icon")
    val portraitIc: String?,
    var role: Int,
    val diamonds: Long?,
    @JsonAdapter(BooleanTypeAdapter::class)
    val unlocked: Boolean,
    val level: Int?,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("show_vip_badge")
    val showVipBadge: Boolean,
    var relationship: Int,
    @SerializedName("rf_tag")
    val rfTag: String?,
) {
    /**
     * True for 0 and 2, where the viewer is not yet followed; 1, 3 and any other value give false.
     */
    fun canFollow(): Boolean = relationship == 0 || relationship == 2

    /** Now following: none becomes following, followed-by becomes mutual. */
    fun setFollowed() {
        // Only 2 becomes 3, and every other value, 0 included, becomes 1.
        relationship = if (relationship == 2) 3 else 1
    }

    /** No longer following: following becomes none, mutual becomes followed-by. */
    fun setUnfollowd() {
        // Only 3 becomes 2, and every other value becomes 0.
        relationship = if (relationship == 3) 2 else 0
    }
}
