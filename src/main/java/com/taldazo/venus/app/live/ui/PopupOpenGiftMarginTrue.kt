/*
 * Callback that passes true to the activity's gift card margin change.
 */
package com.taldazo.venus.app.live.ui

internal class PopupOpenGiftMarginTrue(private val activity: LiveActivity) : () -> Unit {
    override fun invoke() {
        activity.changeMarginGiftCard(true)
    }
}
