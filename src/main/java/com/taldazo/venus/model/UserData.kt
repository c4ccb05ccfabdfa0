package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A user's profile (appuser/me, user detail, profile edits). The settings flags say which entries
 * the signed-in user's menu shows. relationship: 0 none, 1 following, 2 followed by, 3 mutual.
 */
data class UserData(
    val id: String,
    @SerializedName("user_name")
    var userName: String,
    var nickname: String,
    var portrait: String,
    @SerializedName("portrait_hd")
    val portraitHD: String? = null,
    @SerializedName("portrait_icon")
    val portraitIc: String? = null,
    var email: String? = null,
    var bio: String? = null,
    @SerializedName("twitter_link")
    var twitterLink: String? = null,
    @SerializedName("instagram_link")
    var instagramLink: String? = null,
    @SerializedName("tiktok_link")
    var liveTikTokLink: String? = null,
    @SerializedName("youtube_link")
    var youtubeLink: String? = null,
    var mobile: String? = null,
    @JsonAdapter(BooleanTypeAdapter::class)
    var verified: Boolean,
    @SerializedName("mute_timestamp")
    var muteTimestamp: Long,
    @SerializedName("show_vip_badge")
    var showVipBadge: Int = 0,
    @SerializedName("show_exclusive_profile")
    var showExclusiveProfile: Int = 0,
    var relationship: Int = 0,
    val stat: UserStats? = null,
    // the user's role in the conversation the profile was opened from
    val role: Int? = null,
    @SerializedName("website_list")
    var websiteList: List<WebsiteData>? = null,
    @SerializedName("nickname_change_tips")
    val nicknameChangeTips: String? = null,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("show_balance")
    val showBalance: Boolean = false,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("settings_income_enabled")
    val settingsIncomeEnabled: Boolean = false,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("settings_my_membership")
    val settingsMyMembership: Boolean = false,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("settings_show_coins")
    val settingsShowCoins: Boolean = false,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("settings_payment_cards")
    val settingsPaymentCards: Boolean = false,
) : Serializable
