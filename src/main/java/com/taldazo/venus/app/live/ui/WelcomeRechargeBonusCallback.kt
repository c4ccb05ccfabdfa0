/*
 * Result callback that opens a follow-up gift dialog for the source unless a ticket gift is being
 * sent, then posts a recharge-success event if the result succeeded.
 */
package com.taldazo.venus.app.live.ui

import com.jeremyliao.liveeventbus.LiveEventBus

internal class WelcomeRechargeBonusCallback(
    private val isSendTicketGift: Boolean,
    private val position: String,
    private val activity: LiveActivity,
    private val isLiveClaim: Boolean?,
    private val source: Int,
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (!isSendTicketGift) {
            if (position == "send_text_gift") {
                activity.missionGiftData?.data
                    ?.let { data ->
                        activity.showMissionGiftDialog(data, source)
                    }
            } else {
                // A null isLiveClaim counts as false here, so the popup still opens.
                if (isLiveClaim != true) {
                    activity.popupOpenGift(source)
                }
            }
        }
        // This is posted whichever branch ran above.
        if (isSuccess) LiveEventBus.get<Any>("event_recharge_success").post(Any())
    }
}
