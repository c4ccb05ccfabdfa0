/*
 * Builds analytics and monitoring log entries and writes them through XLogHelper.i under a tag
 * that tells the kinds apart: FA or Debug for categorised events, REPORT for free-form reports,
 * FMONITOR for delivery metrics. Each public method assembles a JSON payload and then calls
 * getLogInfoForApp, which samples the CPU rate with CpuProfiler and passes a LogInfoForApp
 * (memory, total RAM, formatted CPU, screen name, session ids) to a callback. The log is written
 * inside that callback, so an entry appears only when CpuProfiler invokes it. Methods given a null
 * screen name fall back to the simple class name of the last activity in VenusApp's list.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.tencent.mars.xlog.LogInfoForApp
import com.tencent.mars.xlog.SystemUtils
import com.bralevex.cpuprofiler.CpuProfiler
import com.bralevex.myxlog.XLogHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

object XLogManager {
    /**
     * Tags passed as the first argument to XLogHelper.i.
     */
    private const val FA = "FA"
    private const val INFO = "INFO"
    private const val REPORT = "REPORT"
    private const val FMONITOR = "FMONITOR"
    private const val DEBUG = "Debug"

    /**
     * Values written to the event_label field by xLogEventFA callers.
     */
    private const val event_label_action = "action"
    private const val event_label_click = "click"

    /**
     * Public category and action values that callers outside this object can pass in.
     */
    const val event_category_gift_topbar = "gift_topbar"
    const val action_show = "show"
    const val action_link = "link"
    const val action_settings = "settings"

    private const val event_category_live_count = "live_count"
    /**
     * Logs a live_count event with action "show_live" under the Debug tag. Optional fields go into
     * the message only when present, so an empty liveIdList and null ids give message_data
     * {"count":2,"step":"x"} for count 2 and step "x".
     */
    fun liveCount(
        screenName: String,
        count: Int,
        step: String,
        liveIdList: List<String>,
        inviteLiveId: String? = null,
        localLiveId: String? = null,
        data: JSONObject? = null
    ) {
        getLogInfoForApp(screenName) {
            val message = JSONObject()
            message.put("count", count)
            message.put("step", step)
            if (liveIdList.isNotEmpty()) {
                // Gson turns the list into a JSON array text, which is stored as a string value,
                // not as a nested JSONArray.
                message.put("live_ids", GsonSingleton.gson.toJson(liveIdList))
            }
            inviteLiveId?.let {
                message.put("invite_live_id", it)
            }
            localLiveId?.let {
                message.put("local_live_id", it)
            }
            // data is nested as an object here, but the whole message is then stringified into
            // message_data, so readers of the log must parse that field a second time.
            data?.let {
                message.put("data", it)
            }
            val messageData = message.toString()
            xLogEventFA(
                DEBUG, event_category_live_count,
                "show_live",
                event_label_action,
                it,
                messageData
            )
        }
    }


    private const val event_category_conversation_fragment =
        "conversation_fragment"

    fun reportGiftSetsError(giftSetsJson:String) {
        // The screen name comes from the current activity at call time, not from the caller.
        val screenName = getActivityName()
        // The message is built before sampling, so its content is fixed at call time even if the
        // callback runs later.
        var message = JSONObject().apply {
            put("action", "gift_sets_to_json")
            put("gift_sets_json",giftSetsJson)
        }.toString()
        getLogInfoForApp(screenName) {
            xLogEventReport(message,it)
        }
    }
    /**
     * Unlike the click events, this one is tagged Debug rather than FA.
     */
    fun conversationFragmentError(screenName: String) {
        getLogInfoForApp(screenName) {
            xLogEventFA(
                DEBUG,
                event_category_conversation_fragment,
                "conversation_fragment_error",
                event_label_action,
                it
            )
        }
    }


    private const val event_category_level_media = "level_media"

    fun clickLockMediaMessage(screenName: String) {
        getLogInfoForApp(screenName) {
            xLogEventFA(
                FA,
                event_category_level_media,
                "clk_unlock",
                event_label_click,
                it
            )
        }
    }

    fun sendGiftWithUnlockMediaMessage(screenName: String) {
        getLogInfoForApp(screenName) {
            xLogEventFA(
                FA,
                event_category_level_media,
                "send_gift",
                event_label_action,
                it
            )
        }
    }

    private const val event_category_conversation_filter =
        "conversation_filter"

    fun filterSignal(screenName: String) {
        getLogInfoForApp(screenName) {
            xLogEventFA(
                FA,
                event_category_conversation_filter,
                "single",
                event_label_click,
                it
            )
        }
    }

    fun filterGroup(screenName: String) {
        getLogInfoForApp(screenName) {
            xLogEventFA(
                FA,
                event_category_conversation_filter,
                "group",
                event_label_click,
                it
            )
        }
    }

    /**
     * Maps the numeric filter mode to an action name.
     */
    fun conversationFilter(screenName: String, mode: Int) {
        getLogInfoForApp(screenName) {
            // Message list filter modes
            val eventAction = when (mode) {
                // Only modes 3, 4, 6 and 7 have names; any other value, such as 1 or 5, is logged
                // as "other". For example mode 6 logs action "my_admin".
                3 -> "unread"
                4 -> "my_group"
                6 -> "my_admin"
                7 -> "my_mod"
                else -> "other"
            }
            xLogEventFA(
                FA,
                event_category_conversation_filter,
                eventAction,
                event_label_click,
                it
            )
        }
    }

    /**
     * The tag name is appended to the action, so tagName "work" logs action "custom_tag:work".
     */
    fun filterCustomTag(screenName: String, tagName: String) {
        getLogInfoForApp(screenName) {
            xLogEventFA(
                FA,
                event_category_conversation_filter,
                "custom_tag:$tagName",
                event_label_click,
                it
            )
        }
    }


    private const val event_category_dm_upload = "dm_upload"

    fun batchUploadMediaFile(screenName: String) {
        getLogInfoForApp(screenName) {
            xLogEventFA(
                FA,
                event_category_dm_upload,
                "batch_upload",
                event_label_action,
                it
            )
        }
    }


    private const val event_category_guide_review = "guide_review"
    fun guideReview(screenName: String?, action: String) {
        // A null screenName falls back to the current activity's class name.
        getLogInfoForApp(screenName ?: getActivityName()) {
            xLogEventFA(
                FA,
                event_category_guide_review,
                action,
                event_label_click,
                it
            )
        }
    }

    const val event_category_conversation_goal = "conversation_goal"
    const val event_category_first_popup = "first_popup"
    const val action_contribute = "contribute"
    fun clickGoal(screenName: String?) {
        getLogInfoForApp(screenName ?: getActivityName()) {
            xLogEventFA(
                FA,
                event_category_conversation_goal,
                action_contribute,
                event_label_click,
                it
            )
        }
    }


    const val event_category_live_claim = "live_claim"

    /**
     * Category and action both come from the caller; only the label is fixed, to "action".
     */
    fun paymentProcess(
        screenName: String?,
        eventCategory: String,
        action: String
    ) {
        getLogInfoForApp(screenName ?: getActivityName()) {
            xLogEventFA(
                FA,
                eventCategory,
                action,
                event_label_action,
                it
            )
        }
    }


    const val action_bind_card_f = "bind_card_f"
    const val action_pay_s = "pay_s"
    const val action_pay_f = "pay_f"
    const val action_view_recharge_list =
        "view_recharge_list"
    const val action_select_product = "select_product"
    const val action_bind_card_s = "bind_card_s"



    private const val action_app_chinese_message = "app_chinese_message"

    const val action_show_unread = "show_unread"
    const val action_processed_unread = "processed_unread"
    const val action_receive_unread = "receive_unread"

    /**
     * Sends an FMONITOR entry of type sig_eff; timeDiff is stored unchanged as response_ts, so its
     * unit is whatever the caller measured.
     */
    fun reportDeliverEfficiency(screenName: String?, timeDiff: Long) {
        var message = JSONObject().apply {
            put("monitor_type", "sig_eff")
            put("response_ts", timeDiff)
        }.toString()
        getLogInfoForApp(screenName ?: getActivityName()) {
            xLogEventFmonitor(message, it)
        }
    }

    fun reportDeliverRate(
        screenName: String?,
        totalCount: Long,
        receiveCount: Long,
        deliveryRate: Float
    ) {
        // Exceptions raised while building the message or starting the sample are swallowed, so
        // this report never fails its caller.
        try {
            val message = JSONObject().apply {
                // putOpt skips a null key or value. org.json rejects a NaN or infinite number, so
                // a NaN deliveryRate throws here and, through the catch, nothing is logged.
                putOpt("monitor_type", "sig_dr")
                putOpt("sig_total_count", totalCount)
                putOpt("sig_receive_count", receiveCount)
                putOpt("sig_delivery_rate", deliveryRate)
            }.toString()
            getLogInfoForApp(screenName ?: getActivityName()) {
                xLogEventFmonitor(message, it)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Shared writer for categorised events. With messageData null the entry is, e.g.,
     * {"event_category":"level_media","event_action":"clk_unlock","event_label":"click"};
     * otherwise a message_data string field is added.
     */
    fun xLogEventFA(
        tag: String,
        eventCategory: String,
        eventAction: String,
        eventLabel: String,
        appInfo: LogInfoForApp,
        messageData: String? = null
    ) {
        val extendInfo = JSONObject()
        extendInfo.put("event_category", eventCategory)
        extendInfo.put("event_action", eventAction)
        extendInfo.put("event_label", eventLabel)
        messageData?.let {
            extendInfo.put("message_data", it)
        }
        val jsonData = extendInfo.toString()
        XLogHelper.i(tag, appInfo, jsonData)
    }


    /**
     * JSONException from building the message is declared for Java callers and is not caught here.
     */
    @Throws(JSONException::class)
    fun chineseMessageReport(type: Int, content: String) {
        val screenName = getActivityName()
        var message = JSONObject().apply {
            put("action", action_app_chinese_message)
            put("type", type)
            // page_name repeats the screen name that also goes into LogInfoForApp.
            put("page_name", screenName)
            put("content", content)
            // The country code is read from the device's default locale at call time.
            put("country", Locale.getDefault().country)
        }.toString()
        getLogInfoForApp(screenName) {
            xLogEventReport(message, it)
        }
    }

    fun reportUnreadMessage(screenName: String, action: String, msgListJson: String) {
        // The payload's page_name is the current activity, while LogInfoForApp carries the
        // caller's screenName, so the two can differ.
        val pageName = getActivityName()
        var message = JSONObject().apply {
            put("action", action)
            put("page_name", pageName)
            put("msg_list", msgListJson)
        }.toString()
        getLogInfoForApp(screenName) {
            xLogEventReport(message, it)

        }
    }

    /**
     * Unlike the other REPORT messages this payload has no "action" field.
     */
    fun reportConversationListCount(screenName: String, listCount: Int, itemCount: Int, mode: Int) {
        var message = JSONObject().apply {
            put("conversation_count", listCount)
            put("item_count", itemCount)
            put("mode", mode)
        }.toString()
        getLogInfoForApp(screenName) {
            xLogEventReport(message, it)
        }
    }

    fun autoOpenLiveAgain(screenName: String, data: String) {
        getLogInfoForApp(screenName) {
            // data is written as given, with no JSON wrapping or extra fields.
            xLogEventReport(data, it)
        }
    }

    const val action_db_select_duration = "app_db_Select_duration"

    fun reportConversationListDbTime(screenName: String, count: Int, duration: Long) {
        getLogInfoForApp(screenName) {
            // Here the message is built inside the callback, so it is only created once the CPU
            // sample arrives.
            var message = JSONObject().apply {
                put("action", action_db_select_duration)
                put("type", "conversation_list")
                put("count", count)
                put("duration", duration)
            }.toString()
            xLogEventReport(message, it)
        }
    }

    fun xLogEventReport(jsonData: String, appInfo: LogInfoForApp) {

        XLogHelper.i(REPORT, appInfo, jsonData)
    }

    fun xLogEventFmonitor(jsonData: String, appInfo: LogInfoForApp) {
        XLogHelper.i(FMONITOR, appInfo, jsonData)
    }

    /**
     * Creates a new CpuProfiler for each call and hands the result on only from within its
     * getCpuRate callback.
     */
    private fun getLogInfoForApp(
        screenName: String,
        result: (logInfoForApp: LogInfoForApp) -> Unit
    ) {
        CpuProfiler().getCpuRate {
            result(
                LogInfoForApp(
                    SystemUtils.getMemoryAppUsed(),
                    SystemUtils.getTotalRam(),
                    String.format("%.2f", it),
                    screenName,
                    SessionPreferences.id,
                    SessionPreferences.deviceId ?: ""
                )
            )
        }

    }


    /**
     * Treats the last entry of activityList as the current activity and returns its simple class
     * name. An empty list indexes -1, which throws, and the catch returns an empty string instead.
     */
    private fun getActivityName() = try {
        VenusApp.appInstance.activityList[VenusApp.appInstance.activityList.size - 1].javaClass.simpleName
    } catch (e: Exception) {
        ""
    }
}
