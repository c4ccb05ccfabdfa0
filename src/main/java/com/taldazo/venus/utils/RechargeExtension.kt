/*
 * Builds the dialogs used around recharge and payment. The failure popup picks its text and button
 * actions from an error code, the saved-card count and whether in-app purchase is enabled. The
 * other functions build confirmation and abnormal-state alerts, and gotoBindCard opens the
 * card-binding web screen. No function keeps state between calls. Each one only assembles and
 * shows a dialog or activity and passes user choices back through the caller's lambdas.
 */
package com.taldazo.venus.utils

import android.content.Context
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.ui.VenusThreeBtnDialog
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.lxj.xpopup.XPopup

import splitties.activities.start
import splitties.intents.start
import splitties.alertdialog.appcompat.alertDialog
import splitties.alertdialog.appcompat.cancelButton
import splitties.alertdialog.appcompat.negativeButton
import splitties.alertdialog.appcompat.positiveButton

fun Context.rechargeFailDialog(
    code: Int,
    msg: String,
    cardSize: Int,
    iapEnable: Boolean,
    onTryAgain: (() -> Unit)? = null,
    onLinkACard: (() -> Unit)? = null,
    onPayWithGoogle: (() -> Unit)? = null,
    onChooseAnotherWay: (() -> Unit)? = null,
    title: String? = null
) {
    // The branches are tried top to bottom and the first matching code wins. Any code not listed,
    // such as 1234, falls into else, which shows the caller's msg and optional title.
    val dialog: VenusThreeBtnDialog = when {
        code == 9002 || code == 9005 -> {
            // The first two branches ignore msg, title, cardSize and iapEnable. They pass an empty
            // third label, and only the negative button does anything, calling onTryAgain.
            VenusThreeBtnDialog(
                this,
                this.getString(R.string.fb_pay_card_failed_alert_title),
                this.getString(R.string.fb_live_poor_connection_message),
                "",
                this.getString(R.string.fb_pay_card_failed_alert_btn_try_again),
                isShowOk = false,
                onPositive = {

                }, onNegative = {
                    onTryAgain?.invoke()
                })
        }
        code == 9003 || code == 9006 -> {
            VenusThreeBtnDialog(
                this,
                this.getString(R.string.fb_pay_card_failed_alert_title),
                this.getString(R.string.fb_no_network_please_reconnect),
                "",
                this.getString(R.string.fb_pay_card_failed_alert_btn_try_again),
                isShowOk = false,
                onPositive = {

                }, onNegative = {
                    onTryAgain?.invoke()
                })

        }
        // For this code the first button always offers linking a card and calls onLinkACard,
        // whatever cardSize is.
        code == 3006 -> {
            VenusThreeBtnDialog(
                this,
                title ?: this.getString(R.string.fb_pay_card_failed_alert_title),
                msg,
                this.getString(R.string.fb_pay_way_link_card),
                if (iapEnable) this.getString(R.string.fb_pay_with_google) else "",
                isShowOk = false,
                onPositive = {
                    onLinkACard?.invoke()
                },
                onNegative = {
                    if (iapEnable) {
                        // With iapEnable false the second label is empty and pressing that button
                        // runs nothing.
                        onPayWithGoogle?.invoke()
                    }
                })
        }
        else -> {
            // With cardSize 2 or more the first button offers another payment way and calls
            // onChooseAnotherWay. With 0 or 1 it offers linking another card and calls
            // onLinkACard.
            VenusThreeBtnDialog(
                this,
                title ?: this.getString(R.string.fb_pay_card_failed_alert_title),
                msg,
                this.getString(if (cardSize > 1) R.string.fb_aos_choose_another_way else R.string.fb_pay_link_another_card),
                if (iapEnable) this.getString(R.string.fb_pay_with_google) else "",
                isShowOk = false,
                onPositive = {
                    if (cardSize > 1) {
                        onChooseAnotherWay?.invoke()
                    } else {
                        onLinkACard?.invoke()
                    }
                },
                onNegative = {
                    if (iapEnable) {
                        onPayWithGoogle?.invoke()
                    }
                })

        }
    }
    // autoDismiss(false) leaves closing to the dialog's own handling. isDestroyOnDismiss(true)
    // releases the popup once dismissed, so each call builds a fresh dialog.
    XPopup.Builder(this)
        .autoDismiss(false)
        .isDestroyOnDismiss(true)
        .moveUpToKeyboard(true)
        .asCustom(dialog).show()
}

/**
 * type only chooses between two new-card URLs. Any value other than "pay_with" opens the URL
 * without the type query parameter.
 */
fun Context.gotoBindCard(screenName: String?,type:String="pay_with") {
    if(type=="pay_with"){
        start(TaldazoWebActivity) { _, extrasSpec ->
            extrasSpec.url = "https://web.example/monetization/new_card?light=false&type=pay_with"
            // A null screenName is sent as an empty string, so the source extra is always set.
            extrasSpec.sourceFrom = screenName ?: ""
            extrasSpec.secure = true
        }
    }else{
        start(TaldazoWebActivity) { _, extrasSpec ->
            extrasSpec.url = "https://web.example/monetization/new_card?light=false"
            extrasSpec.sourceFrom = screenName ?: ""
            extrasSpec.secure = true
        }
    }

}

/**
 * If the receiver is null, the template strings are still read but no dialog is built or shown.
 * The button list must hold at least two String entries, or the indexing or casts throw.
 */
fun Context?.iapRechargeCheckTip(
    onRefresh: () -> Unit,onDismiss: (() -> Unit)? = null
) {
    val title = VenusStringTemplate.template.recharge_abnormal_popup.title
    val desc=VenusStringTemplate.template.recharge_abnormal_popup.desc
    val checkLater=VenusStringTemplate.template.recharge_abnormal_popup.button[0] as String
    val refresh=VenusStringTemplate.template.recharge_abnormal_popup.button[1] as String

    this?.alertDialog {
        setTitle(title)
        setMessage(desc)
        setPositiveButton(refresh) { dialog, _ ->
            this@iapRechargeCheckTip.commonToast(R.string.fb_pay_interrupted_alert_check_later_toast)
            onDismiss?.invoke()

            dialog.dismiss()
        }
        setNegativeButton(checkLater) { dialog, _ ->
            onRefresh.invoke()
            dialog.dismiss()
        }
        // Back presses and outside taps cannot close it, so a button press is the only way out.
        setCancelable(false)

    }?.show()
}

fun Context?.subsCheckTip(
    onRefresh: () -> Unit,onDismiss: (() -> Unit)? = null
) {
    this?.alertDialog {
        setTitle(R.string.fb_plus_restore_abnormal_alert_title)
        setMessage(R.string.fb_plus_restore_abnormal_alert_message)
        positiveButton(R.string.fb_pay_interrupted_alert_check_later) { dialog ->
            dialog.dismiss()
        }
        negativeButton(R.string.fb_refresh) { dialog ->
            onRefresh.invoke()
            dialog.dismiss()
        }
        setCancelable(false)
        // Here onDismiss runs from the dismiss listener, so it fires after either button closes
        // the dialog, not only one of them.
        setOnDismissListener {
            onDismiss?.invoke()
        }
    }?.show()
}


/**
 * The title and message both fill their format argument with the same default-bonus string. Only
 * Continue runs the callback, and Cancel just closes the dialog.
 */
fun Context.changePaymentByGoogle(onPositionButton: () -> Unit) {
    val builder: AlertDialog =
        AlertDialog.Builder(this).setTitle(
            getString(
                R.string.fb_pay_way_choose_lose_bonus_title,
                getString(R.string.fb_pay_way_choose_default_bonus)
            )
        )
            .setMessage(
                getString(
                    R.string.fb_pay_way_choose_lose_bonus_message,
                    getString(R.string.fb_pay_way_choose_default_bonus)
                )
            )
            .setPositiveButton(R.string.fb_continue) { _, _ ->
                onPositionButton.invoke()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    // A null appFeature counts as not 1, so the window still gets FLAG_SECURE. The flag is set
    // before show().
    val appFeature = VenusApp.appInstance.appFeature

    // Block screenshots of the dialog unless the ISINT feature flag is 1
    if (appFeature == null || appFeature.ISINT != 1) {
        builder.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
    builder.show()

}


/**
 * Only the positive button runs go. The cancel button closes the dialog without any callback.
 */
fun Context.firstRechargeLinkCardClose(go: () -> Unit) {
    alertDialog {
        setTitle(R.string.fb_aos_continue_pay_with_google)
        setMessage(R.string.fb_by_continue_iap)
        positiveButton(R.string.fb_pay_with_google) {
            go.invoke()
        }
        cancelButton()
    }.show()
}
