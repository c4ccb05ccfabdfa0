/*
 * Shows a popup menu of message actions attached to a target, built from a list of string resource
 * IDs. initData hides the emoji row, its tip and its spacer, fixes the menu list's width in pixels
 * through a ConstraintSet, and wires a MessageMenuAdapter whose clicks forward the ID to
 * onItemClicked and then close the popup. doAttach and onShow choose the visible pointer arrow
 * from the base popup's placement flags. onDismiss reports closing through onMyDismiss after the
 * base handling.
 */
package com.taldazo.venus.app.messagemenu

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.message.EmptyViewModel
import com.taldazo.venus.base.VenusAttachPopup
import timber.log.Timber

class MenuDialog(
    context: Context,
    val list: List<Int>,
    val onItemClicked: (Int) -> Unit,
    val onMyDismiss: () -> Unit
) : VenusAttachPopup<EmptyViewModel>(context) {
    private lateinit var menuAdapter: MessageMenuAdapter

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_message_menu
    }

    override fun initViewModel(): EmptyViewModel {
        return EmptyViewModel()
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.emojiRecycler).isVisible = false
        findViewById<TextView>(R.id.noEmojiTipTV).isVisible = false
        findViewById<Space>(R.id.space).isVisible = false

        val attributes = ConstraintSet()
        attributes.clone(findViewById<ConstraintLayout>(R.id.container))

        // Width is two 12dp columns, six 36dp items and five 4dp gaps, each rounded down to pixels
        // before multiplying; at density 3 that is 72 + 648 + 60 = 780 px, despite the name
        // screenW.
        val attColumnsW = (12 * context.resources.displayMetrics.density).toInt() * 2
        val attItemsW = (36 * context.resources.displayMetrics.density).toInt() * 6
        //间隔
        val intervalW = (4 * context.resources.displayMetrics.density).toInt() * 5

        val screenW = attColumnsW + attItemsW + intervalW
        attributes.constrainWidth(R.id.menuRecycler, screenW)

        attributes.applyTo(findViewById(R.id.container))

        // The caller is notified first, then the popup closes.
        menuAdapter = MessageMenuAdapter(list) {
            onItemClicked(it)
            dismiss()
        }
        findViewById<RecyclerView>(R.id.menuRecycler).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.menuRecycler).adapter = menuAdapter
    }

    override fun doAttach() {
        super.doAttach()
        Timber.d("doAttach isShowUp:$isShowUp")
        // The down arrow shows when isShowUp is true; the up arrow then turns INVISIBLE rather
        // than GONE, so it still takes its layout space.
        findViewById<ImageView>(R.id.arrowDown).visibility =
            if (isShowUp) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.arrowUp).visibility =
            if (isShowUp) View.INVISIBLE else View.VISIBLE
    }

    override fun onShow() {
        Timber.d("onShow")
        super.onShow()
        Timber.d("isShowUpToTarget: ${isShowUpToTarget()}")
        // Re-applies the same arrow rule after super.onShow(), this time from isShowUpToTarget().
        findViewById<ImageView>(R.id.arrowDown).visibility =
            if (isShowUpToTarget()) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.arrowUp).visibility =
            if (isShowUpToTarget()) View.INVISIBLE else View.VISIBLE
    }

    override fun onDismiss() {
        super.onDismiss()
        onMyDismiss()
    }
}
