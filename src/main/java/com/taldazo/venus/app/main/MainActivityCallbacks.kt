/*
 * Top-level helpers that MainActivity hands work to. Each one takes the activity, or returns a
 * listener, and works on its view model, drawer or fields. loadLoginExtras and onPoshMessageOpen
 * are suspend functions, so they must be called from a coroutine, and they switch to the main
 * thread for UI work. The rest act at once or return a lambda to run later.
 */
package com.taldazo.venus.app.main

import android.view.Gravity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.ui.MyXDrawerLayout
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.OpenConversationOrLiveData
import com.taldazo.venus.utils.TelephonyUtil
import android.telephony.TelephonyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Runs on IO after the login data changes: keeps the total unread count of the (refreshed) flow in
 * the activity and updates the left-menu red dot on the main thread.
 */
internal suspend fun loadLoginExtras(activity: MainActivity) {
    // The count query gives null when the user has no conversation, which counts as 0.
    @Suppress("UNCHECKED_CAST")
    (activity.viewModel.totalUnreadFlow as Flow<Int?>).collect { count ->
        activity.totalMessageUnreadCount = count ?: 0
        // collect runs again for every new count. Each emission writes the field first and only
        // then refreshes the dot, so the dot reads the value just stored.
        withContext(Dispatchers.Main) {
            activity.updateLeftMenuRedDotCount()
        }
    }
}

/**
 * A pushed message opens its conversation; the UI part runs on the main thread.
 */
internal suspend fun onPoshMessageOpen(activity: MainActivity, data: OpenConversationOrLiveData) {
    withContext(Dispatchers.Main) {
        // Only the conversation id of the pushed data is used here.
        activity.checkInitMessageOnCreate(data.conId)
    }
}

/**
 * With no conversation selected, a non-empty local list opens the left drawer so one can be
 * picked.
 */
internal fun applyAllConversations(conversations: List<ConversationsEntity>, activity: MainActivity) {
    // An empty list leaves the drawer closed.
    if (conversations.isNotEmpty()) {
        activity.findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).openDrawer(Gravity.START)
    }
}

/**
 * Accepts the group invite and clears the stored invite, as ReadyActivity does.
 */
internal fun onInviteIdReceived(activity: MainActivity, inviteId: String) {
    // The stored invite and referer are cleared right after the request is sent, without waiting
    // for its result.
    activity.viewModel.acceptGroupConversationInvite(inviteId)
    SessionPreferences.currentInviteId = null
    SessionPreferences.appReferer = null
}

/**
 * Passes phone call states on as the "telephony" events the live screens observe.
 */
internal fun onTelephoneListener() = TelephonyUtil.OnTelephoneListener { state ->
    val event = when (state) {
        // Any other state, idle included, is posted as the idle event.
        TelephonyManager.CALL_STATE_RINGING -> "event_telephony_ringing"
        TelephonyManager.CALL_STATE_OFFHOOK -> "event_telephony_offhook"
        else -> "event_telephony_idle"
    }
    // The event string is posted under the "telephony" key, so observers must listen on that same
    // key.
    LiveEventBus.get<Any>("telephony").post(event)
}

/**
 * After the notification update dialog, the left drawer opens on the conversation list.
 */
internal fun onNotificationUpdatesDone(activity: MainActivity): () -> Unit = {
    activity.findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).openDrawer(Gravity.START)
}
