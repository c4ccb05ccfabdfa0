/*
 * Parses one socket direct-message payload, tags it as unread or live from the pull-unread flag,
 * passes it to VenusSocketIO, then acknowledges it. Unread messages are counted, and when ISINT is
 * 1 their uuids and timetokens are reported. Any exception is printed and recorded to Crashlytics,
 * so a bad payload does not escape the handler.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.VenusDirectMessageWrapper
import com.taldazo.venus.model.XLogMessageData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

internal fun runHandleDMMessage(objects: Array<out Any>){
    // The flag is read once, before parsing, so the whole message uses one value even if the flag
    // changes meanwhile.
    val unreadMessage = VenusSocketIO.isPullUnread.get()
    try {
        val pureJsonData = objects[0].toString()

        Timber.d("dm msg = " + pureJsonData)

        val dmWrapper = GsonSingleton.gson.fromJson(pureJsonData, VenusDirectMessageWrapper::class.java)

        dmWrapper.isUnreadMessage = unreadMessage

        VenusSocketIO.onDirectMessage(dmWrapper)

        // 如果是未读消息
        if (unreadMessage) {
            VenusSocketIO.pullUnreadCount++

            // 上报dm收到的未读消息
            if (VenusApp.appInstance.appFeature?.ISINT == 1) {
                val list = dmWrapper.messages.map {
                    XLogMessageData(it.uuid, it.timetoken)
                }

                XLogManager.reportUnreadMessage("socket", "receive_unread", GsonSingleton.gson.toJson(list))
            }
        }else {
            val appLoadingState = VenusApp.appInstance.appLoadingData.value
            // Only loading states 5 and 3 move to 4 when a live message arrives; other states are
            // left unchanged.
            if (appLoadingState == 5 || appLoadingState == 3) VenusApp.appInstance.appLoadingData.postValue(
                4)
        }


        VenusSocketIO.reportACK(dmWrapper.reportUUID)

    } catch (e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
