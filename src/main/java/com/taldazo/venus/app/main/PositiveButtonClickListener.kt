/*
 * On a dialog click, removes the main screen's live window, then passes the stored event to
 * skipLiveActivity.
 */
package com.taldazo.venus.app.main

import android.content.DialogInterface

import com.taldazo.venus.model.event.LiveStartInfoEvent

class PositiveButtonClickListener(
    private val mainActivity: MainActivity,
    private val event: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        mainActivity.removeLiveWindow()
        // The cast throws ClassCastException unless the constructor's event is a
        // LiveStartInfoEvent.
        mainActivity.skipLiveActivity(event as LiveStartInfoEvent)
    }
}
