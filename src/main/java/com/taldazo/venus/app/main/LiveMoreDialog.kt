/*
 * Builds the button list once, when the sheet is created, and shows each button as a centred white
 * label in a four-column grid. The order is fixed: comment, beauty, then the optional flip camera,
 * mirror and mute, then gifts, the optional wheel, and shut down last. Each label names the state
 * a tap moves to, and it is read from the flags passed at construction, so showing new labels
 * needs a new sheet.
 */
package com.taldazo.venus.app.main

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.taldazo.venus.R

/**
 * The "more" sheet of a call or live screen: a grid of actions (comment, beauty on/off, flip
 * camera, mirror, mute, gifts, shut down). Each tap runs its action and closes the sheet. mode 3 is
 * the host's sheet, 4 the viewer's; the flags and the nullable actions decide which optional buttons
 * show.
 */
class LiveMoreDialog(
    context: Context,
    val liveId: String,
    val mode: Int,
    private val makeUpEnabled: Boolean,
    private val muteEnabled: Boolean,
    private val showShutDown: Boolean,
    private val showFlipCamera: Boolean,
    private val switchFlipCamera: Boolean,
    private val mirrorModeSwitch: Boolean,
    private val mirrorAction: (() -> Unit)? = null,
    private val muteAction: (() -> Unit)? = null,
    private val commentAction: () -> Unit,
    private val makeUpAction: () -> Unit,
    private val shutDownAction: () -> Unit,
    private val flipCameraAction: () -> Unit,
    private val chargeAction: () -> Unit,
    private val wheelAction: (() -> Unit)? = null,
) : BottomPopupView(context) {

    /**
     * A label paired with the callback that runs when its cell is tapped.
     */
    private class Button(val label: String, val action: () -> Unit)

    override fun getImplLayoutId(): Int = R.layout.dialog_live_more

    override fun onCreate() {
        super.onCreate()
        // Comment, beauty and gifts are always added, so the grid never has fewer than three
        // cells.
        val buttons = mutableListOf(Button(context.getString(R.string.fb_live_more_comment), commentAction))
        // With beauty on, the label offers turning it off, and the other way round. Flip camera,
        // mirror and mute follow the same rule.
        buttons += Button(
            context.getString(if (makeUpEnabled) R.string.fb_live_more_beauty_off else R.string.fb_live_more_beauty_on),
            makeUpAction
        )
        if (showFlipCamera) {
            buttons += Button(context.getString(if (switchFlipCamera) R.string.fb_live_more_flip_back else R.string.fb_live_more_flip_front), flipCameraAction)
        }
        // Mirror and mute appear only when their callback is given. mirrorModeSwitch and
        // muteEnabled only choose the label text.
        mirrorAction?.let {
            buttons += Button(context.getString(if (mirrorModeSwitch) R.string.fb_live_more_mirror_off else R.string.fb_live_more_mirror_on), it)
        }
        muteAction?.let {
            buttons += Button(context.getString(if (muteEnabled) R.string.fb_live_more_unmute else R.string.fb_live_more_mute), it)
        }
        buttons += Button(context.getString(R.string.fb_gift_view_title), chargeAction)
        wheelAction?.let { buttons += Button(context.getString(R.string.fb_live_more_wheel), it) }
        if (showShutDown) {
            buttons += Button(context.getString(R.string.fb_live_more_shut_down), shutDownAction)
        }
        findViewById<RecyclerView>(R.id.btnRecycler).apply {
            // Example: comment, beauty, flip and gifts fill one row, and a fifth button starts a
            // second row.
            layoutManager = GridLayoutManager(context, 4)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    // 12dp converted to pixels. Top and bottom get the full value and the sides
                    // get half.
                    val padding = (12 * parent.resources.displayMetrics.density).toInt()
                    val text = TextView(parent.context).apply {
                        gravity = Gravity.CENTER
                        setPadding(padding / 2, padding, padding / 2, padding)
                        setTextColor(0xFFFFFFFF.toInt())
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    return object : RecyclerView.ViewHolder(text) {}
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // The list is fixed once onCreate has built it, so a position always maps to
                    // the same button.
                    val button = buttons[position]
                    (holder.itemView as TextView).text = button.label
                    holder.itemView.setOnClickListener {
                        // The sheet starts closing before the action runs, so it is already on its
                        // way out when the action opens another popup or leaves the screen.
                        dismiss()
                        button.action()
                    }
                }

                override fun getItemCount(): Int = buttons.size
            }
        }
    }
}
