/*
 * Makes the fragment's pauseContainer overlay visible.
 */
package com.taldazo.venus.app.live.ui

import android.view.View
import android.widget.RelativeLayout

import com.taldazo.venus.R

fun LiveAudienceFragment.showPauseLayout() {
    requireView().findViewById<RelativeLayout>(R.id.pauseContainer)?.visibility = View.VISIBLE
}
