/*
 * Exposes persisted app settings as typed Kotlin properties, each backed by a Splitties preference
 * object bound to one key in a single shared preferences file. Reading a property looks up its key
 * and returns either the stored value or the declared default. Assigning a property stores the new
 * value under that same key. Several Int version properties sit beside String properties that hold
 * JSON or template text. Nothing here ties a version to its payload, and since the object is a
 * singleton, every caller shares the same stored state.
 */
package com.taldazo.venus.app

import splitties.preferences.BoolPref
import splitties.preferences.IntPref
import splitties.preferences.LongPref
import splitties.preferences.Preferences
import splitties.preferences.StringOrNullPref
import splitties.preferences.StringPref

/**
 * All values live in the "taldazoState" SharedPreferences file. Renaming the file or any key
 * string makes reads fall back to the defaults, because stored values stay under the old name.
 */
object TaldazoPreferences: Preferences("taldazoState") {
    //<editor-fold desc="level start">
    private val levelIconsVersionPref = IntPref(key = "level_icon", default = 0)
    /**
     * Reads 0 until a value is stored, so 0 can mean that no version was ever saved.
     */
    var levelIconsVersion: Int by levelIconsVersionPref
    //</editor-fold>

    //<editor-fold desc="deleteConversations start">
    private val deleteConversationsPref = StringOrNullPref(key = "delete_conversations")
    /**
     * StringOrNullPref has no default, so a missing key reads as null rather than as text.
     */
    var deleteConversations: String? by deleteConversationsPref
    //</editor-fold>

    //<editor-fold desc="level icon start">
    private val levelIconsJsonPref = StringOrNullPref(key = "level_icons_json")
    var levelIconsJson: String? by levelIconsJsonPref
    //</editor-fold>

    //<editor-fold desc="country code start">
    private val countryCodeVersionPref = IntPref(key = "country_code_version", default = 0)
    var countryCodeVersion: Int by countryCodeVersionPref

    private val countryCodeJsonPref = StringOrNullPref(key = "country_code_json")
    /**
     * Kept under a key separate from countryCodeVersion, so the two can be written independently
     * and fall out of step if only one is updated.
     */
    var countryCodeJson: String? by countryCodeJsonPref
    //</editor-fold>

    //<editor-fold desc="report push start">
    private val reportPushEnabledPref = BoolPref(key = "report_push_enable", default = false)
    var reportPushEnabled: Boolean by reportPushEnabledPref

    private val reportPushHostPref = StringPref(key = "report_push_host", default = "")
    /**
     * Defaults to an empty string, not null, so a missing host reads the same as one stored empty.
     */
    var reportPushHost: String by reportPushHostPref
    //</editor-fold>

    //<editor-fold desc="first init ever start">
    private val firstInitEverPref = BoolPref(key = "fisrt_init_ever", default = false)
    /**
     * Reads false until it is set, the opposite of isAppFirstOpen and the other first-time flags
     * below, which start true.
     */
    var firstInitEver: Boolean by firstInitEverPref
    //</editor-fold>

    //<editor-fold desc="everyday first init start">
    private val everydayFirstInitTimePref = LongPref(key = "everyday_fisrt_init_time", default = 0)
    /**
     * Holds a Long time value. The default 0 means that none has been saved.
     */
    var everydayFirstInitTime: Long by everydayFirstInitTimePref
    //</editor-fold>

    //<editor-fold desc="everyday register push token start">
    private val everydayRegisterPushTokenTimePref = LongPref(key = "everyday_register_push_token_time", default = 0)
    var everydayRegisterPushTokenTime: Long by everydayRegisterPushTokenTimePref
    //</editor-fold>

    //<editor-fold desc="messagesSentCount start">
    private val messagesSentCountPref = IntPref(key = "message_send_count", default = 0)
    /**
     * Incrementing this takes a read and then a separate write through the delegate, so it is two
     * preference accesses.
     */
    var messagesSentCount: Int by messagesSentCountPref
    //</editor-fold>

    //<editor-fold desc="event toast start">
    private val showEventToastPref = BoolPref(key = "show_event_toast", default = false)
    var showEventToast: Boolean by showEventToastPref
    //</editor-fold>

    //<editor-fold desc="share template">
    private val shareTemplatePref = StringOrNullPref(key = "share_template")
    var shareTemplate: String? by shareTemplatePref
    //</editor-fold>

    //<editor-fold desc="share group conversation invite link">
    private val shareGroupConversationInviteLinkPref = StringOrNullPref(key = "share_group_conversation_invite_link")
    var shareGroupConversationInviteLink: String? by shareGroupConversationInviteLinkPref
    //</editor-fold>

    //<editor-fold desc="gift set native">
    private val giftSetsJsonPref = StringOrNullPref(key = "gift_sets_json_1")
    /**
     * The key has a trailing _1 that the property name lacks, and reads look only under this exact
     * key.
     */
    var giftSetsJson: String? by giftSetsJsonPref
    //</editor-fold>

    //<editor-fold desc="live gift native">
    private val liveGiftVersionPref = IntPref(key = "live_gifts_version_1", default = 0)
    /**
     * The key also has the _1 suffix, so values stored under the unsuffixed name are not seen.
     */
    var liveGiftVersion: Int by liveGiftVersionPref
    //</editor-fold>

    private val liveSendGiftClickedPref = BoolPref(key = "live_send_gift_clicked", default = false)
    var liveSendGiftClicked: Boolean by liveSendGiftClickedPref

    private val liveGiftCachePref = StringPref(key = "live_gift_cache", default = "[]")
    /**
     * Defaults to the text [] so that a missing cache reads as an empty JSON array rather than
     * null.
     */
    var liveGiftCache: String by liveGiftCachePref

    private val liveGiftAudioCachePref = StringPref(key = "live_gift_audio_cache", default = "[]")
    /**
     * Uses the same [] default as liveGiftCache.
     */
    var liveGiftAudioCache: String by liveGiftAudioCachePref

    //<editor-fold desc="call deduct svga">
    private val callDeductSVGAUrlPref = StringPref("call_deduct_svga_url", default = "")
    /**
     * The URL and the file are kept under separate keys, so one can be set while the other still
     * holds its empty default.
     */
    var callDeductSVGAUrl: String by callDeductSVGAUrlPref

    private val callDeductSVGAFilePref = StringPref("call_deduct_svga_file", default = "")
    var callDeductSVGAFile: String by callDeductSVGAFilePref

    private val isFirstLivePref = BoolPref(key = "is_first_live", default = true)
    /**
     * Starts true on a fresh install and stays true until code assigns false.
     */
    var isFirstLive: Boolean by isFirstLivePref

    private val liveRaiseHandDialogShowedPref = BoolPref(key = "live_hand_dialog_showed", default = false)
    var liveRaiseHandDialogShowed: Boolean by liveRaiseHandDialogShowedPref

    private val stringTemplatePref = StringPref(key = "string_template", default = "")
    var stringTemplate: String by stringTemplatePref

    private val stringTemplateVersionPref = IntPref(key = "string_template_version", default = 0)
    var stringTemplateVersion: Int by stringTemplateVersionPref //</editor-fold>

    private val softKeyboardHeightPref = IntPref(key = "soft_keyboard_height", default = 0)
    /**
     * A stored 0 cannot be told apart from no height having been recorded.
     */
    var softKeyboardHeight: Int by softKeyboardHeightPref

    private val isAppFirstOpenPref = BoolPref(key = "is_app_first_open", default = true)
    var isAppFirstOpen: Boolean by isAppFirstOpenPref

    private val isFirstGuideOpenDiamondsPref = BoolPref(key = "is_first_guide_open_diamonds", default = true)
    var isFirstGuideOpenDiamonds: Boolean by isFirstGuideOpenDiamondsPref

    private val isFirstGuideWelcomePref = BoolPref(key = "is_first_guide_welcome", default = true)
    var isFirstGuideWelcome: Boolean by isFirstGuideWelcomePref

    private val lastAgoraLogUpdateTimestampPref = LongPref(key = "last_agora_log_update_timestamp", default = 0)
    /**
     * Like the other Long time values, this reads 0 when it has never been written.
     */
    var lastAgoraLogUpdateTimestamp: Long by lastAgoraLogUpdateTimestampPref

    //最后一条消息的时间
    private val lastMsgTimestampPref = LongPref(key = "last_msg_timestamp", default = 0)
    var lastMsgTimestamp: Long by lastMsgTimestampPref

    //PubNun拉取未读最后的 Timetoken
    private val pullUnreadTimetokenPref = LongPref(key = "pull_unread_timetoken", default = 0)
    /**
     * Reads 0 when no token has been stored.
     */
    var pullUnreadTimetoken: Long by pullUnreadTimetokenPref

    private val liveWheelClickedPref = BoolPref(key = "live_wheel_clicked", default = false)
    var liveWheelClicked: Boolean by liveWheelClickedPref

    private val firstRequestMeDataPref = BoolPref(key = "first_request_me_data", default = false)
    var firstRequestMeData: Boolean by firstRequestMeDataPref

    //第一次进入直播间，强制进入清洁模式
    private val firstLiveClearScreenPref = BoolPref(key = "first_live_clear_screen", default = true)
    var firstLiveClearScreen: Boolean by firstLiveClearScreenPref

    private val accountCacheListJsonPref = StringPref(key = "account_cache_list_json", default = "[]")
    /**
     * Defaults to [] in the same way as the gift caches.
     */
    var accountCacheListJson: String by accountCacheListJsonPref

    private val appUpdateKeyPref = StringPref(key = "app_update_key", default = "")
    var appUpdateKey: String by appUpdateKeyPref

    private val hCaptchaActionPref = StringPref(key = "hcaptcha_action", default = "")
    /**
     * An empty default means that no action is stored.
     */
    var hCaptchaAction: String by hCaptchaActionPref

    private val hCaptchaUUIDPref = StringPref(key = "hcaptcha_uuid", default = "")
    /**
     * Also defaults to empty and is kept under its own key, apart from the action.
     */
    var hCaptchaUUID: String by hCaptchaUUIDPref

    private val lastUploadDeviceTimePref = LongPref(key = "last_upload_device_time", default = 0L)
    /**
     * The default is written as a Long literal but reads 0 like the other time values.
     */
    var lastUploadDeviceTime: Long by lastUploadDeviceTimePref
}
