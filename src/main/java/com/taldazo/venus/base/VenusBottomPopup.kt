/*
 * Bottom-sheet base class with the same onCreate order as the attach base: initViewModel, then
 * initData, then a conversation-change listener. Unlike the attach base, viewModel and screenName
 * can be read from outside, but only this class and its subclasses can set them.
 */
package com.taldazo.venus.base

import android.content.Context
import androidx.lifecycle.ViewModel
import com.taldazo.venus.VenusApp
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BottomPopupView

abstract class VenusBottomPopup<VMD : ViewModel>(context: Context) : BottomPopupView(context) {
    lateinit var viewModel: VMD
        protected set
    var screenName: String? = null
        protected set
    /**
     * Fetched from the app-level provider during construction, so it is usable before onCreate.
     */
    val sharedViewModel: SharedViewModel =
        VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java)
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
