/*
 * Holds app-wide shared values in one singleton. These are string keys that both the writer and
 * the reader of an intent extra or event-bus message must use. There are also integer codes that
 * classify live sessions, recharge sources, joins, leaves, activity modes and relationships, plus
 * a few mutable globals. The const members are compile-time constants copied into each use site.
 * The plain val and var members are real fields, set up once when the object is first touched and
 * then shared by every caller.
 */
package com.taldazo.venus.app

import android.graphics.Bitmap
import io.agora.rtc2.video.BeautyOptions
import java.util.concurrent.atomic.AtomicBoolean

object Constants {

    /**
     * This is a plain val of type Long rather than a const, so callers read it through the object
     * instead of having it inlined. The unit of 15 is decided by whichever code consumes it.
     */
    val DEFAULT_TIME_OUT = 15L

    /**
     * Each EXTRA_ string is the key a value is stored and looked up under, and a lookup finds the
     * value only with the exact same string. So EXTRA_USERNAME and EXTRA_USER_NAME further down
     * are two distinct keys and cannot stand in for each other.
     */
    const val EXTRA_USERNAME = "username"
    const val EXTRA_USER_ID = "user_id"
    const val EXTRA_CONVERSATION_ID = "conversation_id"
    const val EXTRA_CONVERSATION_NAME = "conversation_name"
    const val EXTRA_CONVERSATION_IS_GROUP = "conversation_is_group"
    const val EXTRA_CONVERSATION_TAG_NAME = "conversation_tag_name"
    const val EXTRA_CONVERSATION_ROLE = "conversation_role"
    const val EXTRA_CONVERSATION_SHOW_INVITE_FRIEND = "conversation_show_invite_friend"
    const val EXTRA_CONVERSATION_DETAIL = "conversation_detail"
    const val EXTRA_LOGIN_SOURCE = "login_source"

    const val EXTRA_RF_TAG = "rf_tag"
    const val EXTRA_RF_SOURCE = "rf_source"
    const val EXTRA_LIVE_ID = "live_id"

    /**
     * Event-bus keys are matched by string equality, so each must stay unique. If two constants
     * shared a string, one event would reach the other's listeners.
     */
    const val EVENT_BUS_APP_STOP = "event_app_stop"
    const val EVENT_BUS_NEW_PUSH_NOTIFICATION = "event_new_push_notification"
    const val EVENT_BUS_KEY_TELEPHONY = "telephony"
    const val EVENT_BUS_KEY_KEYBOARD_STATE = "event_keyboard_state"
    const val EVENT_BUS_KEY_LIVE = "event_bus_live"
    const val EVENT_BUS_KEY_CON_TAG = "event_key_conversation_tag"
    const val EVENT_BUS_KEY_PROFILE = "event_profile"

    const val EVENT_BUS_FRIEND_ACCEPTED = "event_bus_friend_accepted"
    const val EVENT_BUS_CLOSE_ALL_LIVE = "event_bus_close_all_live"
    const val EVENT_BUS_KEY_LEAVE_GROUP = "event_leave_group"
    const val EVENT_BUS_KEY_RECORD_STATE = "event_bus_key_record_state"
    const val EVENT_BUS_KEY_KEY_BOARD = "event_key_board"

    const val EVENT_BUS_KEY_UPDATE_MESSAGE_LIST = "event_update_message_list"
    const val EVENT_BUS_KEY_DEFAULT = "default"


    const val CHANNEL_ID_LOW_PRIORITY = "channel_id_low_priority"
    const val CHANNEL_ID_DEFAULT = "channel_id_default"
    const val CHANNEL_ID_DEFAULT_NEW = "channel_id_default_new"
    const val CHANNEL_ID_DEFAULT_NEW_2 = "channel_id_default_new_2"
    const val CHANNEL_ID_DIRECT_MESSAGES_NEW = "channel_id_direct_messages_new"
    const val CHANNEL_ID_DIRECT_MESSAGES = "channel_id_direct_messages"
    const val CHANNEL_ID_PRIVATE_CALL = "channel_id_private_call"
    const val CHANNEL_ID_BREAKING_NEWS = "channel_id_breaking_news"

    const val EXTRA_EVENT_DATA =
        "extra_event_data"

    const val EXTRA_CALL_ID = "extra_call_id"

    const val EXTRA_CALL_PRICE = "extra_call_price"

    const val DM_CREATE_VIDEO_LIVE = "dm_create_video_live"


    const val EVENT_BUS_REFRESH_PERSONAL = "event_refresh_personal"


    /**
     * Live lifecycle codes are numbered 1 to 4 with no zero, so an unset int of 0 matches none of
     * them.
     */
    const val LIVE_START = 1
    const val LIVE_END = 2
    const val LIVE_LEAVE = 3
    const val LIVE_RESUME = 4
    const val LIVE_ACTIVITY_CLAIM = "live_claim"

    const val ACTIVITY_ICON_BIG_DEAL = "big_deal"

    const val PORTRAIT_ICON_NEW_GIFTER = "new_gifter"


    const val PARAM_PUSH_RP = "push_rp"
    const val PARAM_PUSH_BADGE = "push_badge"
    const val PARAM_USER_INFO = "user_info"

    const val EXTRA_SEARCH_TYPE = "search_type"
    const val EXTRA_PAYMENT_CARDS_ENABLED = "cards_enabled"
    const val EXTRA_COINS_ENABLED = "coins_enabled"
    const val EXTRA_BALANCE_ENABLED = "balance_enabled"
    const val EXTRA_INCOME_ENABLED = "income_enabled"
    const val EXTRA_MEMBERSHIP_ENABLED = "membership_enabled"
    const val RECENTLY_CONVERSATION_ID = "recently_conversation_id"

    const val RECHARGE_ACTIVITY_FIRST_POPUP = "first_popup"
    const val RECHARGE_ACTIVITY_GIFT_TOPBAR = "gift_topbar"


    /**
     * The AtomicBoolean lets threads see each other's reads and writes of the flag. It starts
     * true, so the first reader sees a pending reload until something sets it false.
     */
    var reloadConversations: AtomicBoolean = AtomicBoolean(true)
    /**
     * This is a global slot for one bitmap, null until assigned. While it holds a Bitmap, that
     * bitmap stays reachable from this singleton, so assigning null again is what lets it be
     * released.
     */
    var screenshotByAShakeBitmap: Bitmap? = null

    /**
     * The array is indexed from zero, so a month numbered 1 to 12 needs one subtracted: month 3
     * reads index 2, giving Mar. The array is shared and its elements are writable, so a change to
     * one element is seen by every reader.
     */
    val monthAbbreviations = arrayOf(
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sep",
        "Oct",
        "Nov",
        "Dec"
    )


    const val TAG = "Taldazo"
    const val EXTRA_ACTIVITY_TYPE = "extra_activity_type"
    /**
     * SIGN_IN and CREATE both equal 1, and EDIT and LOGIN both equal 2, so comparing against one
     * of them also matches its pair. The value only has meaning together with the code that reads
     * EXTRA_ACTIVITY_TYPE.
     */
    const val ACTIVITY_TYPE_SIGN_IN = 1
    const val ACTIVITY_TYPE_CREATE = 1
    const val ACTIVITY_TYPE_EDIT = 2
    const val ACTIVITY_TYPE_LOGIN = 2
    const val ACTIVITY_TYPE_ADD_ACCOUNT = 3
    const val ACTIVITY_TYPE_SWITCH_ACCOUNT = 4
    const val EVENT_BUS_HANDLE_CARD_SUCCESS = "event_handle_card_success"
    const val EVENT_BUS_KEY_QRCODE_SCAN = "event_bus_key_qrcode_scan"

    /**
     * Recharge source codes run without gaps from 0, the default, to 10, so each value names
     * exactly one source.
     */
    const val RECHARGE_SOURCE_DEFAULT = 0
    const val RECHARGE_SOURCE_CHAT = 1
    const val RECHARGE_SOURCE_LIVE = 2
    const val RECHARGE_SOURCE_LIVE_TICKET = 3
    const val RECHARGE_SOURCE_CHAT_TICKET = 4
    const val RECHARGE_SOURCE_COIN_UNLOCK = 5
    const val RECHARGE_SOURCE_CHAT_GOAL = 6
    const val RECHARGE_SOURCE_LIVE_GOAL = 7
    const val RECHARGE_SOURCE_SLIDE_MENU = 8
    const val RECHARGE_SOURCE_WALLET = 9
    const val RECHARGE_SOURCE_NEGATIVE_COIN = 10


    const val FORCE_LOG_OUT = 1
    const val EVENT_BUS_FORCE_LOG_OUT = "event_force_log_out"


    /**
     * The join codes 1 to 4 and the leave codes 1 to 12 below are separate numbering schemes. The
     * same int means different things in each, so a value must be read under the scheme it came
     * from.
     */
    const val JOIN_LIVE_CARD_LIST = 1
    const val JOIN_LIVE_INVITE = 2
    const val JOIN_LIVE_AUTO = 3
    const val JOIN_LIVE_WATCH = 4

    const val LEAVE_LIVE_BACK = 1
    const val LEAVE_LIVE_REMOVE = 2
    const val LEAVE_LIVE_PAID_LIVE = 3
    const val LEAVE_LIVE_DONE_LIVE_END = 4
    const val LEAVE_LIVE_MESSAGE_PUSH = 5
    const val LEAVE_LIVE_DEEPLINK_MESSAGE = 6
    const val LEAVE_LIVE_DEEPLINK_INVITE = 7
    const val LEAVE_LIVE_REAL_TIME_NOTIFICATION = 8
    const val LEAVE_LIVE_DONE_REMOVE = 9
    const val LEAVE_LIVE_CLOSE = 10
    const val LEAVE_LIVE_REFRESH = 11
    const val LEAVE_LIVE_EXIT_WINDOW = 12


    // Relationship
    const val RELATIONSHIP_IS_NO = 0                  //对方 不是我的朋友

    /**
     * Relationship codes split by sign. Negative values cover self and blocking, 0 means no
     * relation, and 1 to 3 run from a request sent, to a request received, to friendship. A test
     * such as value > 0 therefore selects only request and friend states.
     */
    const val RELATIONSHIP_IS_BLOCK = -2              //我已屏蔽对方
    const val RELATIONSHIP_IS_BLOCKED = -3            //我被对方屏蔽
    const val RELATIONSHIP_IS_BLOCKED_EACH_OTHER = -4 //互相屏蔽
    const val RELATIONSHIP_IS_ME = -1                 //我自己

    const val RELATIONSHIP_FRIEND_REQUESTED = 1       //我已发送好友请求
    const val RELATIONSHIP_FRIEND_REQUEST = 2         //对方发送好友请求
    const val RELATIONSHIP_FRIEND = 3                 //对方是我的朋友

    const val EVENT_BUS_REPLY = "event_reply"

    /**
     * The logout-related keys here and EVENT_BUS_FORCE_LOG_OUT above all hold different strings.
     * Each one reaches only listeners registered under that exact key.
     */
    const val EVENT_BUS_KEY_LOGOUT = "not_login_force_logout"
    const val EVENT_BUS_KEY_FORCE_LOGOUT = "force_logout"
    const val EVENT_BUS_KEY_PAY_LIVE = "event_pay_live"
    const val EVENT_BUS_KEY_USER = "event_bus_user"
    const val EVENT_BUS_KEY_IP_FORBIDDEN = "ip_forbidden"
    const val EVENT_BUS_KEY_REMOVE_FROM_LIVE = "event_remove_from_live"
    const val EVENT_BUS_KEY_LIVE_HOST_ACTIONS = "event_bus_live_host_actions"
    const val EVENT_BUS_LIVE_HUNG_UP = "event_live_hung_up"
    const val EVENT_BUS_LIVE_EXTENSION_SET = "event_live_extension_set"
    const val EVENT_BUS_LIVE_IMAGE_OPEN = "event_live_image_open"
    const val EVENT_BUS_LIVE_CLAIM_HAVE_GOT = "event_live_claim_have_got"
    const val EVENT_BUS_KEY_IN_APP_NOTIFICATION = "in_app_notification"

    const val EVENT_BUS_KEY_LIVE_BANNER = "event_show_live_banner"

    const val EVENT_BUS_KEY_PUB_MESSAGE = "pub_message"
    const val EVENT_BUS_KEY_MESSAGE_PUSH = "event_posh_message"
    const val EVENT_BUS_KEY_DELETE_MESSAGE = "event_delete_message"

    const val EVENT_BUS_GUIDE_SHOW = "event_home_guide_show"
    const val EVENT_BUS_NEED_APPEAL = "event_go_to_appeal"
    const val EVENT_BUS_MAIN_TO_READY = "event_main_to_ready"
    const val EVENT_BUS_TELEPHONY_OFFHOOK = "event_telephony_offhook"
    const val EVENT_BUS_TELEPHONY_RINGING = "event_telephony_ringing"
    const val EVENT_BUS_TELEPHONY_IDLE = "event_telephony_idle"

    const val EVENT_BUS_RECHARGE_SUCCESS = "event_recharge_success"

    const val EXTRA_IMAGE_NEED_UPLOAD = "image_need_upload"
    const val EXTRA_IMAGE_LOCAL_PATH = "image_local_path"

    const val EVENT_BUS_LOGIN_INFO_CHANGED = "event_login_info_changed"

    const val EXTRA_FULL_NAME = "full_name"
    const val EXTRA_PORTRAIT = "portrait"

    const val EXTRA_SHARE_TYPE = "share_type"
    const val EVENT_BUS_SCREENSHOT = "event_screenshot"
    const val EVENT_BUS_LINK_CARD_CLOSE = "event_link_card_close"
    const val EXTRA_FROM_DEEPLINK = "from_deeplink"
    const val RECHARGE_FROM_GIFT_MISSION = "send_text_gift"
    const val RECHARGE_FROM_GIFT_RECHARGE = "giftpop_coinbalance"
    const val RECHARGE_FROM_GIFT_SEND = "send_gift"

    const val EVENT_BUS_KEY_CLOSE_GROUP_CATEGORY = "event_close_group_category"

    const val OUTPUT_DIR_NAME = "taldazo"
    const val CACHE_DIR_NAME = "taldazo_temp"
    const val EVENT_BUS_CHANGE_CONVERSATION = "event_change_conversation"


    const val EVENT_REDIRECT_NOTIFICATION_STRING = "event_notification_string"
    const val LOGIN_SOURCE_LOGIN = "login"
    const val EXTRA_PAY_PUBLIC_SECRET = "pay_public_secret"
    const val MUSIC_PATH = "music_path"
    const val EXTRA_GROUP_CATEGORY = "group_category"
    const val EVENT_BUS_GROUP_EDIT = "event_group_edit"

    /**
     * The profile actions come as make/remove pairs plus block and removal entries. They are plain
     * strings, so the receiving side must compare against these same constants to recognise them.
     */
    const val PROFILE_MORE_MAKE_ADMIN = "make_admin"
    const val PROFILE_MORE_REMOVE_ADMIN = "remove_admin"

    const val PROFILE_MORE_MAKE_MODERATOR = "make_moderator"
    const val PROFILE_MORE_REMOVE_MODERATOR = "remove_moderator"

    const val PROFILE_MORE_MAKE_PERFORMER = "make_performer"
    const val PROFILE_MORE_REMOVE_PERFORMER = "remove_performer"

    const val PROFILE_MORE_REMOVE_FROM_LIVE = "remove_from_this_live"

    const val PROFILE_MORE_BLOCK = "block"
    const val PROFILE_MORE_REMOVE_FROM_GROUP = "remove_from_group"
    const val EVENT_BUS_PROFILE_MORE = "event_profile_more"

    const val EXTRA_USER_NAME = "extra_user_name"
    const val EXTRA_NICKNAME = "extra_nickname"
    const val UUID = "uu_id"
    /**
     * This instance is built once, when the object is first accessed, and the same instance is
     * returned on every read. Any change made to its fields is therefore seen by every later user
     * of this default.
     */
    val DEFAULT_BEAUTY_OPTIONS: BeautyOptions =
        BeautyOptions(1, 0.7f, 0.5f, 0.1f, 0.3f)

}
