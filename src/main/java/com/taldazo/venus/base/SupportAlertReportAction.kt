package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences

// 带参数的lambda，相当于对象表达式
private class SupportAlertReportAction(val guideId: String, val triggerType: Int) : () -> Unit {
    override fun invoke() {
        // Each call sends another report with the captured guideId and triggerType.
        DataRepository.rateAlertReport(guideId, 4, triggerType, SessionPreferences.id, null)
    }
}

/** "No" action of the support dialog that follows a declined rating. */
internal fun supportAlertDialogCallback(guideId: String, triggerType: Int): () -> Unit =
    SupportAlertReportAction(guideId, triggerType)
