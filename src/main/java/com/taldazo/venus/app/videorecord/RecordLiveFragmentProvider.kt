/*
 * Each invocation builds a new LiveFragment rather than reusing one instance.
 */
package com.taldazo.venus.app.videorecord

import com.taldazo.venus.app.live.ui.LiveFragment

internal object RecordLiveFragmentProvider : () -> LiveFragment {
  override fun invoke(): LiveFragment = LiveFragment()
}
