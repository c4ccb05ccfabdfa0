/*
 * Sets the loading animation's visibility to the given flag, and does nothing if the dialog has no
 * such view.
 */
package com.taldazo.venus.app.live.ui.gift

import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R

/**
 * 礼物弹窗加载指示器可见性回调：true 显示加载动画，false 隐藏。
 */
class LoadingVisibilityListener(private val giftDialog: LiveGiftDialog) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        giftDialog.findViewById<LottieAnimationView>(R.id.loadingAnim)?.isVisible = visible
    }
}
