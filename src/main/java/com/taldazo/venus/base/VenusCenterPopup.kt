/*
 * Centered popup base class with the same onCreate order as the other popup bases. It has no
 * sharedViewModel. A conversation change sets forceDismiss and dismisses it.
 */
package com.taldazo.venus.base

import android.content.Context
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.CenterPopupView

abstract class VenusCenterPopup<VMD : ViewModel>(context: Context) : CenterPopupView(context) {
    /**
     * Reading this before onCreate assigns it throws, because it is lateinit.
     */
    protected lateinit var viewModel: VMD
    protected var screenName: String? = null
    protected var forceDismiss = false

    override fun onCreate() {
        super.onCreate()
        viewModel = initViewModel()
        initData()
        LiveEventBus.get<Any>("event_change_conversation").observe(this) {
            forceDismiss = true
            dismiss()
        }
    }

    protected abstract fun initViewModel(): VMD

    protected abstract fun initData()
}
