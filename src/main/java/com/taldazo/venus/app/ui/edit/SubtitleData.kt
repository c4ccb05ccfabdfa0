/*
 * Holds one subtitle's text view, color, mode and time range.
 */
package com.taldazo.venus.app.ui.edit

import com.taldazo.venus.app.ui.VideoTextView

data class SubtitleData(val textView: VideoTextView, var color: Int,var mode: Int, var startTime: Long, var endTime: Long)
