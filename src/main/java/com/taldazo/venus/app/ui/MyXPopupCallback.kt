/*
 * Forwards only the dismiss notification from an XPopup popup to the supplied function.
 * onBackPressed returns false, so it does not claim the back press.
 */
package com.taldazo.venus.app.ui

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

class MyXPopupCallback(
    val dismiss: () -> Unit
) : XPopupCallback {
    override fun onCreated(popupView: BasePopupView?) {

    }

    override fun beforeShow(popupView: BasePopupView?) {

    }

    override fun onShow(popupView: BasePopupView?) {

    }

    override fun onDismiss(popupView: BasePopupView?) {
        // Runs on each onDismiss notification XPopup delivers for the popup this callback is
        // attached to.
        dismiss()

    }

    override fun beforeDismiss(popupView: BasePopupView?) {

    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return false
    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {

    }

    override fun onDrag(
        popupView: BasePopupView?,
        value: Int,
        percent: Float,
        upOrLeft: Boolean
    ) {
    }

    override fun onClickOutside(popupView: BasePopupView?) {

    }
}
