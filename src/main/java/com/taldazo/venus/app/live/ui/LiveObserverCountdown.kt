/*
 * Shows a short countdown before a live broadcast, then sets up the session and joins the channel.
 * invoke is a suspend loop over i from 4 down to 1. Each view and fragment change runs inside
 * withContext(Dispatchers.Main), while the waits and the report call stay on the caller's context.
 * The last pass stores session data, adjusts the extension state, hides the overlay, calls
 * joinChannel and returns.
 */
package com.taldazo.venus.app.live.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.ui.CircularProgressView
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.model.LiveDataInfo
import com.taldazo.venus.utils.AllaniaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class LiveObserverCountdown(
    private val fragment: LiveFragment,
    private val info: LiveDataInfo
) {
    /**
     * Takes about three seconds: passes i = 4, 3 and 2 show 3, 2 and 1, with a one-second wait
     * after each.
     */
    suspend operator fun invoke(){
        for (i in 4 downTo 1) {
            // Only the last pass (i = 1) enters here, and its return means no delay follows.
            if (i < 2) {
                fragment.viewModel.liveReport(
                    101,
                    fragment.liveId,
                    fragment.liveId,
                    null
                )
                withContext(Dispatchers.Main) {
                    (fragment.activity as RecordActivity).missionGiftData = info.missionGift
                    fragment.isCountTimeOver = true

                    // This reads the switch value from before this pass, because
                    // info.extensionSwitch replaces it further down.
                    if (fragment.liveViewModel.extensionSwitch) {
                        fragment.startExtensionHeartBeatJob()
                        fragment.viewModel.extensionStatus(info.id, AllaniaManager.getCurrentAllaniaDatas())
                    }
                    SessionPreferences.setDivideIncomeState(fragment.divideIncomeState)
                    SessionPreferences.setDivideIncomeOption(fragment.divideIncomeOption)

                    fragment.requireView()
                        .findViewById<ConstraintLayout>(R.id.startLiveContainer)
                        ?.setBackgroundResource(R.color.translateBlack)
                    fragment.requireView().findViewById<CircularProgressView>(R.id.startLivePb)
                        ?.visibility = View.GONE
                    fragment.requireView().findViewById<TextView>(R.id.count)?.visibility =
                        View.GONE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.startLiveContainer)
                        ?.visibility = View.GONE
                    fragment.requireView().findViewById<ImageView>(R.id.close)?.visibility =
                        View.GONE
                    // From here the switch follows info, and a false value clears all toy data.
                    fragment.liveViewModel.extensionSwitch = info.extensionSwitch
                    if (!fragment.liveViewModel.extensionSwitch)
                        AllaniaManager.removeAllToyData()
                    fragment.anchorUid = info.tokenInfo.uid
                    // For paid lives the ticket data saved earlier becomes giftTicketData, and
                    // null leaves it unchanged.
                    if (fragment.paidLiveState) {
                        val giftTicketData =
                            (fragment.activity as RecordActivity).justNowGiftTicketData
                        giftTicketData?.let {
                            (fragment.activity as RecordActivity).giftTicketData = it
                        }
                    }

                    val token = info.tokenInfo.token
                    // If the uid can't be parsed as an Int, uid stays 0 and joinChannel gets 0.
                    var uid = 0
                    try {
                        uid = info.tokenInfo.uid.toInt()
                    } catch (e: Exception) {
                    }
                    fragment.joinChannel(token, uid)
                }
                return
            } else {
                withContext(Dispatchers.Main) {
                    fragment.requireView().findViewById<TextView>(R.id.count)?.text =
                        "${i - 1}"
                    // Only the first pass (i = 4, showing "3") sets up the overlay. It restyles
                    // the container and shows the count and the progress view, which restarts from
                    // 0.
                    if (i - 1 == 3) {
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.startLiveContainer)
                            ?.visibility = View.GONE
                        fragment.requireView()
                            .findViewById<ConstraintLayout>(R.id.startLiveContainer)
                            ?.setBackgroundResource(R.color.translateBlack88)
                        fragment.requireView().findViewById<TextView>(R.id.count)?.visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<CircularProgressView>(R.id.startLivePb)
                            ?.visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<CircularProgressView>(R.id.startLivePb)
                            ?.setProgress(0)
                        fragment.requireView().findViewById<CircularProgressView>(R.id.startLivePb)
                            ?.start(
                                animDuration = 30
                            )

                    }
                }
            }
            // Runs after passes 4, 3 and 2 only.
            delay(1000)
        }
    }

}
