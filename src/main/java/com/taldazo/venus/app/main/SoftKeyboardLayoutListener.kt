/*
 * Detects the soft keyboard opening from drops in the window's visible height and keeps the
 * largest keyboard height seen.
 */
package com.taldazo.venus.app.main

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.taldazo.venus.app.TaldazoPreferences
import timber.log.Timber

class SoftKeyboardLayoutListener(
    private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var mPreviousHeight: Int = 0

    override fun onGlobalLayout() {
        val r = Rect()
        val decorView = activity.window.decorView
        decorView.getWindowVisibleDisplayFrame(r)


        val visibleHeight = r.bottom - r.top

        // The first layout only records the height. A drop of more than 200 px from the last
        // layout counts as opening, for example from 1800 to 1000.
        if (mPreviousHeight > 0) {
            if (mPreviousHeight - visibleHeight > 200) {
                // Keyboard is open
                val deltal = activity.resources.displayMetrics.heightPixels - visibleHeight
                if (TaldazoPreferences.softKeyboardHeight < deltal) {
                    TaldazoPreferences.softKeyboardHeight = deltal
                    activity.viewModel.softKeyboardHeightLD.postValue(deltal)
                }
                Timber.d("Keyboard is shown softHeight:$deltal")
            }

        }
        mPreviousHeight = visibleHeight
    }
}
