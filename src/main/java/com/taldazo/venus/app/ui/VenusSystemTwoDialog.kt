/*
 * Shows a centered XPopup dialog with a title, a message and up to two buttons. XPopup inflates
 * the layout from getImplLayoutId before onCreate runs, and onCreate binds the texts, callbacks,
 * visibility, gravity and an optional top icon. Each button runs its callback first and then
 * closes the dialog only when isCanDismiss is true. An event-bus subscription tied to the popup's
 * lifecycle can also close it.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer

import com.taldazo.venus.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.CenterPopupView

class VenusSystemTwoDialog(
    context: Context,
    private var titleText: String,
    private var contentText: CharSequence,
    private var yesButtonText: String,
    private var noButtonText: String,
    val yesButton: () -> Unit,
    val noButton: () -> Unit,
    private val textGravity: Int = GravityCompat.START,
    private val topDrawable: Int? = null,
    private val isCanDismiss: Boolean = true
) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_venus_system2
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.titleContent).text = titleText
        findViewById<TextView>(R.id.messageContent).text = contentText
        findViewById<TextView>(R.id.btnConfirm).text = yesButtonText
        findViewById<TextView>(R.id.btnCancel).text = noButtonText
        // The callback runs before dismiss. With isCanDismiss false, the dialog stays open after
        // either click.
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            yesButton()
            if (isCanDismiss) {
                dismiss()
            }
        }
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            noButton()
            if (isCanDismiss) {
                dismiss()
            }
        }
        // An empty string hides its view, so an empty noButtonText leaves a single confirm button.
        // The title is never hidden.
        findViewById<TextView>(R.id.messageContent).visibility =
            if (contentText.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.btnConfirm).visibility =
            if (yesButtonText.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.btnCancel).visibility =
            if (noButtonText.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.titleContent).gravity = textGravity
        findViewById<TextView>(R.id.messageContent).gravity = textGravity

        // topDrawable is a drawable resource placed above the title. The padding is 12 dp in
        // pixels, for example 24 px at density 2.0.
        topDrawable?.let {
            findViewById<TextView>(R.id.titleContent).setCompoundDrawablesWithIntrinsicBounds(
                0, it, 0, 0
            )
            findViewById<TextView>(R.id.titleContent).compoundDrawablePadding =
                (12 * context.resources.displayMetrics.density).toInt()
        }

        // Closes the popup whenever "event_change_conversation" is posted. The observer is bound
        // to the popup's lifecycle.
        LiveEventBus.get<Any>("event_change_conversation").observe(this, Observer {
            // As with the buttons, the event closes the popup only when isCanDismiss is true.
            if (isCanDismiss) {
                dismiss()
            }
        })
    }
}
