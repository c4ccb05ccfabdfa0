/*
 * Sends the uuid and time token of each processed socket message to XLogManager as one JSON list.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.XLogMessageData
import com.google.gson.Gson

fun uploadXLogMessages(message: List<MessageEntity>){
    // A null appFeature means no report.
    if (VenusApp.appInstance.appFeature?.ISINT ==1){
        val list = message.map { i->XLogMessageData(i.uuid,i.timeToken) }

        XLogManager.reportUnreadMessage("socket","processed_unread",Gson().toJson(list))
    }

}
