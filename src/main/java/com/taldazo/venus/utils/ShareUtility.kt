/*
 * Copies text to the system clipboard through the application context, so any caller can use it
 * without an activity, then shows a confirming toast.
 */
package com.taldazo.venus.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp

/**
 * Sharing plain text.
 */
object ShareUtility {

    /** Puts text on the clipboard and says it was copied. */
    @JvmStatic
    fun shareCopy(text: String) {
        val context = VenusApp.appInstance
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The app name is only the clip's label; text is the content that gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text))
        commonToast(R.string.fb_copied)
    }
}
