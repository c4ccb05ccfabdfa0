/*
 * Base class for attach-style popups that own a view model. In onCreate, initViewModel runs first,
 * so subclasses may use viewModel inside initData. After that, onCreate subscribes to
 * event_change_conversation, which sets forceDismiss and closes the popup.
 */
package com.taldazo.venus.base

import android.content.Context
import androidx.lifecycle.ViewModel
import com.taldazo.venus.VenusApp
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.MyAttachPopupView

abstract class VenusAttachPopup<VMD : ViewModel>(context: Context) : MyAttachPopupView(context) {
    protected lateinit var viewModel: VMD
    protected var screenName: String? = null
    /**
     * Read from the app-level provider when the popup is constructed, not from the popup's owner.
     */
    val sharedViewModel: SharedViewModel =
        VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java)
    /**
     * Set to true here only when a conversation change closes the popup, so subclasses can tell
     * that close apart from others.
     */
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
