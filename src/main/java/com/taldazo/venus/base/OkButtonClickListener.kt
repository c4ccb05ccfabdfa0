/*
 * Handles the dialog's OK button by finishing every activity in the app's activity list, which
 * closes all open screens.
 */
package com.taldazo.venus.base

import android.app.Activity
import android.content.DialogInterface
import com.taldazo.venus.VenusApp

private class OkButtonClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val list: List<Activity> = VenusApp.appInstance.activityList
        for (activity in list) {
            activity.finish()
        }
    }
}
