/*
 * Holds app-wide feature settings, mostly integer flags and levels plus app-update prompt text, in
 * a Kotlin data class whose fields Gson maps from the JSON keys given in @SerializedName. Only
 * appUpdateType and appUpdateKey are var, so just those two can be reassigned after construction.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Parameters without defaults, such as the update title, description, buttons and socket
 * heartbeat, must be passed when the class is built in code. The rest fall back to their listed
 * values, for example a frame rate of 24 and a chat report type of 3.
 */
data class AppFeature(
    @SerializedName("live_latency_level")
    val liveLatencyLevel: Int = 0,
    @SerializedName("app_update_title")
    val appUpdateTitle: String,
    @SerializedName("app_update_description")
    val appUpdateDescription: String,
    @SerializedName("app_update_buttons")
    val appUpdateButtons: List<String>,
    @SerializedName("app_update_type")
    var appUpdateType: Int,
    @SerializedName("app_update_key")
    var appUpdateKey: String?,
    @SerializedName("group_add_friend_mode")
    val groupAddFriendMode: Int,
    @SerializedName("socket_heartbeat")
    val socketHeartbeat: Int,
    @SerializedName("delete_function_enabled")
    val deleteFunctionEnabled: Int,
    @SerializedName("chat_report_type")
    val chatReportType: Int = 3,
    @SerializedName("screenshot_report_enabled")
    val screenshotReportEnabled: Int = 1,
    @SerializedName("group_search_mode")
    val groupSearchMode: Int = 1,
    @SerializedName("group_search_role_list")
    val groupSearchRoleList: List<Int> = listOf(1),
    @SerializedName("group_crm_link")
    val groupCrmLink: String? = null,
    @SerializedName("IAP_ENABLE")
    val IAP_ENABLE: Int = 1,
    @SerializedName("common_gift_show_rows")
    val commonGiftShowRows :Int = 1,

    // Properties without @SerializedName are read from JSON keys matching their names.
    val cfaqs: Int = 0,
    val lrs: Int = 0,
    val AGDSM: Int = 0,
    val PCALL: Int = 0,
    val ISINT: Int = 0,
    @SerializedName("ag_frame_rate")
    val agFrameRate: Int = 24,
    val LETMMS: Int = 0,
    val LCSABT: Int = 0,
    val SRS: Int = 0,
    @SerializedName("V_USER_IDS")
    val vUserIDs: List<String>? = emptyList(),
    val OMFT: Int = 0,
    @SerializedName("hcap_size")
    val hcapSize: String? = "0"
)
