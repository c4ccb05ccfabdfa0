/*
 * Sets the waiting text to the activity's loading content plus zero to three dots, chosen by a
 * shared counter that this class reads but never changes.
 */
package com.taldazo.venus.app.live.ui

import android.widget.TextView
import com.taldazo.venus.R
import kotlin.jvm.internal.Ref

internal class LoadingTextAnimation(
    private val count: Ref.IntRef,
    private val activity: PrivateCallActivity
) {
    operator fun invoke() {
        // Remainder 0 gives no dots, 3 one, 2 two and 1 three, so counts 4, 5, 6, 7 show 0, 3, 2,
        // 1 dots; a negative count that isn't a multiple of 4 leaves a negative remainder and
        // falls to three dots.
        when {
            count.element % 4 == 0 -> activity.findViewById<TextView>(R.id.waitingForBody).text =
                activity.loadingContent
            count.element % 4 == 3 -> activity.findViewById<TextView>(R.id.waitingForBody).text =
                activity.loadingContent + "."
            count.element % 4 == 2 -> activity.findViewById<TextView>(R.id.waitingForBody).text =
                activity.loadingContent + ".."
            else -> activity.findViewById<TextView>(R.id.waitingForBody).text =
                activity.loadingContent + "..."
        }
    }
}
