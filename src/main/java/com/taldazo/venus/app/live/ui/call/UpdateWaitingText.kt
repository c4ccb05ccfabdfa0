/*
 * Sets the waiting label text from a tick counter that is passed by reference, so the caller owns
 * and advances the count.
 */
package com.taldazo.venus.app.live.ui.call

import android.widget.TextView
import com.taldazo.venus.R

// Cycles the trailing dots of the waiting text with the tick count
fun PrivateCallV2Activity.updateWaitingText(count: kotlin.jvm.internal.Ref.IntRef) {
    // The dots shrink as the count grows: 4 shows no dots, 5 three, 6 two, 7 one.
    if (count.element % 4 == 0) {
        findViewById<TextView>(R.id.waitingForBody).text = loadingContent
    } else {
        // A negative count gives a negative remainder, so it falls through to the three-dot case.
        if (count.element % 4 == 3) {
            findViewById<TextView>(R.id.waitingForBody).text = "$loadingContent."
        } else {
            if (count.element % 4 == 2) {
                findViewById<TextView>(R.id.waitingForBody).text = "$loadingContent.."
            } else {
                findViewById<TextView>(R.id.waitingForBody).text = "$loadingContent..."
            }
        }
    }
}
