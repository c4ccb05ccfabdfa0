package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.event.BaseLiveEvent
import kotlin.math.absoluteValue

fun BaseSocket.recordAckTask(event: BaseLiveEvent) {
    // -1 means no baseline yet, so the first issued_num becomes it. With baseline 100, 104 gives a
    // total of 5.
    event.issued_num?.let { itt ->
        if (liveSocketInitTotalCount == -1L) {
            //set the init total live number
            liveSocketInitTotalCount = itt
        }
        //set the live message receive total count
        liveSocketTotalCount =
            (itt - liveSocketInitTotalCount + 1).absoluteValue
        //increase the live receive count
        liveSocketReceiveCount++
    }
    // Latency is local time adjusted by timeDiscrepancy, minus issued_tt.
    event.issued_tt?.let {
        XLogManager.reportDeliverEfficiency(
            "BaseSocket",
            System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy - it
        )
    }
}
