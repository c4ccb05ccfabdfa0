/*
 * Sets both loading labels to the text, and runs the callback only when loadingTimeOut equals 0.
 */
package com.taldazo.venus.app.main

import android.widget.TextView

import com.taldazo.venus.R

internal suspend fun MainActivity.updateLoadingText(text: String, callback: () -> Unit) {
    findViewById<TextView>(R.id.leftMenuLoadingDot).text = text
    findViewById<TextView>(R.id.loadingDot).text = text
    if (loadingTimeOut == 0) {
        callback()
    }
}
