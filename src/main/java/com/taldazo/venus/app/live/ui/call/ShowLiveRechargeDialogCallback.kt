/*
 * Builds the lambda the recharge dialog calls when it closes. The fragment, balance, source and
 * flags are captured when it is built; the three booleans arrive on close, and the second is
 * ignored.
 */
package com.taldazo.venus.app.live.ui.call

/**
 * Close callback of the recharge dialog opened from a show. A close that asks for the first
 * recharge offer opens the welcome bonus dialog; any other close goes back to the gift dialog
 * when openGiftDialog is set.
 */
internal fun showLiveRechargeDialogCallback(
    openGiftDialog: Boolean,
    context: CallInteractionBaseV2Fragment<*>,
    balance: Long,
    source: Int,
    isFirstRecharge: Boolean,
    rfSource: String,
): (Boolean, Boolean, Boolean) -> Unit = { isFirstChargeOnClose, _, isPaymentByCard ->
    if (isFirstChargeOnClose) {
        // isPaymentByCard comes from the close, while isFirstRecharge was fixed when the callback
        // was built.
        context.showWelcomeRechargeBonusDialog(balance, source, isPaymentByCard, isFirstRecharge, rfSource)
    } else if (openGiftDialog) {
        // With neither flag set, the close does nothing.
        context.popupOpenGift(source)
    }
}
