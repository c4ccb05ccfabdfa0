package com.taldazo.venus.app

import splitties.preferences.BoolPref
import splitties.preferences.FloatPref
import splitties.preferences.IntPref
import splitties.preferences.LongPref
import splitties.preferences.Preferences
import splitties.preferences.StringOrNullPref
import splitties.preferences.StringPref

/**
 * The logged-in session: the account, its profile and the per-login state, in the "session"
 * SharedPreferences file. An empty id means nobody is logged in.
 */
object SessionPreferences : Preferences("session") {

    //<editor-fold desc="account">
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: String by StringPref("id", "")

    @get:JvmName("tokenValue")
    var token: String by StringPref("token", "")

    /** State 0 and 6 mean onboarding (join a first group) is not done yet. */
    @get:JvmName("stateValue") @set:JvmName("stateValue")
    var state: Int by IntPref("state", 0)

    /** 1 while the coin balance is negative: the app stays locked until a recharge. */
    @get:JvmName("negCoinIntValue") @set:JvmName("negCoinIntValue")
    var negCoinInt: Int by IntPref("neg_coin_int", 0)

    var isAnonymous: Boolean by BoolPref("is_anonymous", false)

    @get:JvmName("createdAtValue")
    var createdAt: Long by LongPref("created_at", 0L)

    @get:JvmName("loginTimestampValue")
    var loginTimestamp: Long by LongPref("login_timestamp", 0L)

    /** Id of the account that was logged in before the last reset, for switching back. */
    var oldUserId: String by StringPref("old_user_id", "")

    var pushToken: String? by StringOrNullPref("push_token")

    /** Made once per install. */
    var deviceId: String? by StringOrNullPref("device_id")
    //</editor-fold>

    //<editor-fold desc="profile">
    @get:JvmName("userNameValue")
    var userName: String? by StringOrNullPref("user_name")

    @get:JvmName("nickNameValue")
    var nickName: String? by StringOrNullPref("nick_name")

    var firstName: String? by StringOrNullPref("first_name")
    var lastName: String? by StringOrNullPref("last_name")
    var phone: String? by StringOrNullPref("phone")
    var email: String? by StringOrNullPref("email")

    @get:JvmName("portraitValue")
    var portrait: String? by StringOrNullPref("portrait")

    /** Built-in avatar tag. */
    var portraitIc: String? by StringOrNullPref("portrait_ic")

    @get:JvmName("bioValue")
    var bio: String? by StringOrNullPref("bio")

    var twitter: String? by StringOrNullPref("twitter")
    var instagram: String? by StringOrNullPref("instagram")
    var tiktok: String? by StringOrNullPref("tiktok")
    var youtube: String? by StringOrNullPref("youtube")

    @get:JvmName("isVerifiedValue")
    var isVerified: Boolean by BoolPref("is_verified", false)

    var showVipBadge: Int by IntPref("show_vip_badge", 0)
    var showExclusiveProfile: Int by IntPref("show_exclusive_profile", 0)
    var muteTimestamp: Long by LongPref("mute_timestamp", 0L)
    var balance: Float by FloatPref("balance", 0F)

    @get:JvmName("birthdayValue") @set:JvmName("birthdayValue")
    var birthday: String by StringPref("birthday", "")

    /** Set when the server refused the birthday entered at registration. */
    @get:JvmName("birthdayErrorValue") @set:JvmName("birthdayErrorValue")
    var birthdayError: Boolean by BoolPref("birthday_error", false)
    //</editor-fold>

    //<editor-fold desc="location">
    @get:JvmName("latValue")
    var lat: String? by StringOrNullPref("lat")

    @get:JvmName("lonValue")
    var lon: String? by StringOrNullPref("lon")

    var country: String? by StringOrNullPref("country")
    var countryCode: String? by StringOrNullPref("country_code")
    var region: String? by StringOrNullPref("region")
    var city: String? by StringOrNullPref("city")
    var timezone: String? by StringOrNullPref("timezone")

    /** Last device location: latitude, longitude and accuracy as text. */
    @get:JvmName("lastLatValue")
    var lastLat: String? by StringOrNullPref("last_lat")

    @get:JvmName("lastLonValue")
    var lastLon: String? by StringOrNullPref("last_lon")

    @get:JvmName("lastLocAccValue")
    var lastLocAcc: String? by StringOrNullPref("last_loc_acc")

    var lastRegion: String? by StringOrNullPref("last_region")
    var lastCity: String? by StringOrNullPref("last_city")
    var locationPrivacyEnabled: Boolean by BoolPref("location_privacy_enabled", false)
    var lastReportTimeToken: Long by LongPref("last_report_time_token", 0L)
    //</editor-fold>

    //<editor-fold desc="init data">
    var initDataJson: String? by StringOrNullPref("init_data_json")
    var initShowSettingsDataJson: String? by StringOrNullPref("init_show_settings_data_json")
    var myInitLastFetched: Long by LongPref("my_init_last_fetched", 0L)
    var setupFlowListJson: String? by StringOrNullPref("setup_flow_list_json")
    var commonGiftsJson: String? by StringOrNullPref("common_gifts_json")
    //</editor-fold>

    //<editor-fold desc="privacy">
    var messagePrivacyState: Int by IntPref("message_privacy_state", 0)
    var messageImgVideoPrivacyState: Int by IntPref("message_img_video_privacy_state", 0)
    var messageVoicePrivacyState: Int by IntPref("message_voice_privacy_state", 0)
    var commentWhoCanCommentState: Int by IntPref("comment_who_can_comment_state", 0)
    var commentFilterSpam: Boolean by BoolPref("comment_filter_spam", true)
    var filterNsfwContent: Int by IntPref("filter_nsfw_content", -1)
    var faceDetectionSucceed: Boolean by BoolPref("face_detection_succeed", false)
    //</editor-fold>

    //<editor-fold desc="invites and conversations">
    /** Group invite code from a link, kept until the invite is used. */
    @get:JvmName("currentInviteIdValue")
    var currentInviteId: String? by StringOrNullPref("current_invite_id")

    var appReferer: String? by StringOrNullPref("app_referer")

    @get:JvmName("recentConversationIDValue") @set:JvmName("recentConversationIDValue")
    var recentConversationID: String by StringPref("recent_conversation_id", "")

    @get:JvmName("friendRequestCountValue")
    var friendRequestCount: Int by IntPref("friend_request_count", 0)

    var friendSyncKey: Long by LongPref("friend_sync_key", 0L)
    //</editor-fold>

    //<editor-fold desc="coins and live">
    var bonusApiExpired: Boolean by BoolPref("bonus_api_expired", false)
    var firstRecharging: Boolean by BoolPref("first_recharging", false)

    var hadInitDivideIncomeAndPaidLive: Boolean by BoolPref("had_init_divide_income_and_paid_live", false)

    @get:JvmName("divideIncomeStateValue") @set:JvmName("divideIncomeStateValue")
    var divideIncomeState: Boolean by BoolPref("divide_income_state", false)

    @get:JvmName("divideIncomeOptionValue") @set:JvmName("divideIncomeOptionValue")
    var divideIncomeOption: Int by IntPref("divide_income_option", 0)

    var enableOneClickSendWheelGift: Boolean by BoolPref("enable_one_click_send_wheel_gift", false)
    var hasSendWheelNotEnableOneClick: Boolean by BoolPref("has_send_wheel_not_enable_one_click", false)

    /** Toys of the live extension: JSON arrays of the last connected ids and their data. */
    var lastToyIds: String by StringPref("last_toy_ids", "[]")
    var lastToyDatas: String by StringPref("last_toy_datas", "[]")
    var lastToyState: Boolean by BoolPref("last_toy_state", false)
    //</editor-fold>

    /** Runs [editions] as one edit; the writes are saved together at the end. */
    inline fun edit(blocking: Boolean = false, editions: SessionPreferences.() -> Unit) {
        beginEdit(blocking)
        try {
            editions()
        } finally {
            endEdit()
        }
    }

    inline fun applyEdit(editions: SessionPreferences.() -> Unit) = edit(false, editions)

    // Accessors in the form some callers use.
    fun getId() = id
    fun getToken() = token
    fun getState() = state
    fun setNegCoinInt(value: Int) {
        negCoinInt = value
    }

    fun getCreatedAt() = createdAt
    fun getLoginTimestamp() = loginTimestamp
    fun getUserName() = userName
    fun getNickName() = nickName
    fun getPortrait() = portrait
    fun getBio() = bio
    fun isVerified() = isVerified
    fun getBirthday() = birthday
    fun setBirthday(value: String) {
        birthday = value
    }

    fun getBirthdayError() = birthdayError
    fun setBirthdayError(value: Boolean) {
        birthdayError = value
    }

    fun getLat() = lat
    fun getLon() = lon
    fun getLastLat() = lastLat
    fun getLastLon() = lastLon
    fun getLastLocAcc() = lastLocAcc
    fun getCurrentInviteId() = currentInviteId
    fun getRecentConversationID() = recentConversationID
    fun setRecentConversationID(value: String) {
        recentConversationID = value
    }

    fun getFriendRequestCount() = friendRequestCount
    fun setDivideIncomeState(value: Boolean) {
        divideIncomeState = value
    }

    fun setDivideIncomeOption(value: Int) {
        divideIncomeOption = value
    }
}
