/*
 * Holds a group's settings as Gson reads them from snake_case JSON keys, with each flag kept as a
 * raw Int.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class GroupSettingData(
    @SerializedName("disable_send") val disableSend: Int,
    @SerializedName("live_status") val liveStatus: Int,
    @SerializedName("invite_status") val inviteStatus: Int,
    @SerializedName("link_status") val linkStatus: Int,
    @SerializedName("disable_rank_list") val disableRankList: Int
)
