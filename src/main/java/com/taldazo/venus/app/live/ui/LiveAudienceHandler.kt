/*
 * Handles three message codes for LiveAudienceFragment's toy extension. Other codes are ignored.
 * Code 1 reports the current Allania data through extensionStatus when extensionSwitch is on.
 * Codes 2 and 3 also need extensionSwitchSecondary: code 2 reconnects every current toy by
 * identifier, and code 3 disconnects each toy, sets it to isConnected false, and then reports the
 * updated list.
 */
package com.taldazo.venus.app.live.ui

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.taldazo.venus.utils.AllaniaManager

class LiveAudienceHandler(private val fragment: LiveAudienceFragment, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            if (fragment.liveViewModel.extensionSwitch) {
                fragment.viewModel.extensionStatus(fragment.liveId, AllaniaManager.getCurrentAllaniaDatas())
            }
        } else if (msg.what == 2) {
            if (fragment.liveViewModel.extensionSwitch && fragment.liveViewModel.extensionSwitchSecondary) {
                AllaniaManager.getCurrentAllaniaDatas().forEach {
                    AllaniaManager.connectToy(fragment.context, it.identifier, false)
                }
            }
        } else if (msg.what == 3) {
            if (fragment.liveViewModel.extensionSwitch && fragment.liveViewModel.extensionSwitchSecondary) {
                val currentAllaniaDatas = AllaniaManager.getCurrentAllaniaDatas()
                currentAllaniaDatas.forEach {
                    AllaniaManager.disconnectToyOnly(it.identifier)
                    it.isConnected=false
                }
                fragment.viewModel.extensionStatus(fragment.liveId, currentAllaniaDatas)
            }
        }
    }
}
