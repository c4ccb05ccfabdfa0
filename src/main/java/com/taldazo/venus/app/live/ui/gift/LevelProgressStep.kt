/*
 * Advances the dialog's level bar by one unit per call and clears isUpdating when it is done. On a
 * level-up it first fills the bar to MAX_PROGRESS, then resets it to zero, shows desc and mLevel,
 * and climbs again to targetProgress.
 */
package com.taldazo.venus.app.live.ui.gift

import android.util.TypedValue
import android.widget.ProgressBar
import android.widget.TextView
import com.taldazo.venus.R
import kotlin.jvm.internal.Ref

fun updateLevelProgressStep(
    dialog: LiveGiftDialog,
    isUpLevel: Boolean,
    isUpdated: Ref.BooleanRef,
    desc: String,
    mLevel: Int,
    targetProgress: Int,
    isUpdating: Ref.BooleanRef,
) {
    val currentProgress = dialog.findViewById<ProgressBar>(R.id.progressBarLevel).progress

    if (isUpLevel) {
        if (currentProgress < dialog.MAX_PROGRESS && !isUpdated.element) {
            dialog.findViewById<ProgressBar>(R.id.progressBarLevel)?.progress = currentProgress + 1
        } else if (currentProgress == dialog.MAX_PROGRESS && !isUpdated.element) {
            // Setting isUpdated stops the first two branches from firing again, so the reset
            // happens once: from 95 with a maximum of 100 and a target of 30, the bar takes 5
            // steps, resets, then takes 30 more.
            isUpdated.element = true
            dialog.findViewById<ProgressBar>(R.id.progressBarLevel)?.progress = 0

            // texte de la desc
            dialog.findViewById<TextView>(R.id.levelDesc)?.text = desc
            // set textSize to 10sp
            dialog.findViewById<TextView>(R.id.levelDesc)?.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                10f
            )
            dialog.findViewById<TextView>(R.id.levelTextView)?.text = mLevel.toString()
        } else if (currentProgress < targetProgress) {
            dialog.findViewById<ProgressBar>(R.id.progressBarLevel)?.progress = currentProgress + 1
        } else {
            isUpdating.element = false
        }
    } else {
        // Without a level-up the bar only climbs, and if it is already at or past the target, the
        // first call stops the loop.
        if (currentProgress < targetProgress) {
            dialog.findViewById<ProgressBar>(R.id.progressBarLevel)?.progress = currentProgress + 1
        } else {
            isUpdating.element = false
        }
    }
}
