/*
 * Two-argument callback that ignores the code and message, and asks its LiveFragment to run
 * showLiveResume.
 */
package com.taldazo.venus.app.live.ui

// 回调后重新显示恢复直播界面
private class ShowLiveResumeCallback(
    private val fragment: LiveFragment
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        fragment.showLiveResume()
    }
}
