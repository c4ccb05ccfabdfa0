/*
 * Callback that passes false to the activity's gift card margin change.
 */
package com.taldazo.venus.app.live.ui

internal class PopupOpenGiftMarginFalse(private val activity: LiveActivity) : () -> Unit {
    override fun invoke() {
        activity.changeMarginGiftCard(false)
    }
}
