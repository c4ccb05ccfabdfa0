/*
 * Shows a centered popup with a group's avatar, name, creator and announcement, all taken from the
 * given conversation data. It closes when the OK button is tapped or when a conversation-change
 * event is posted.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.utils.dip
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.CenterPopupView

class GroupRulesDialog(context: Context, val con: ConversationResponseData) :
    CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_group_rules

    override fun onCreate() {
        super.onCreate()
        // The 23dp radius is converted to pixels because RoundedCorners takes pixels. The default
        // avatar appears if loading fails.
        val radius = context.dip(23)
        Glide.with(context).load(con.portrait)
            .apply(
                RequestOptions.bitmapTransform(RoundedCorners(radius))
            ).error(R.drawable.ic_default_avatar).into(findViewById<ImageView>(R.id.groupPortrait))
        findViewById<TextView>(R.id.groupName).text = con.name
        // If the owner or its nickname is null, a single space is formatted into the string
        // instead.
        findViewById<TextView>(R.id.setUpBy).text =
            context?.getString(R.string.fb_qr_code_set_up_by, con.owner?.nickname ?: " ")
        // A null announcement leaves the layout's own description text unchanged.
        con.announcement?.let {
            findViewById<TextView>(R.id.groupDesc).text = it
        }
        findViewById<TextView>(R.id.okBtn).apply {
            setOnClickListener {
                dismiss()
            }
        }

        // The popup is passed as the lifecycle owner, so any post to event_change_conversation
        // dismisses the popup while it is active.
        LiveEventBus.get<Any>("event_change_conversation").observe(this) {
            dismiss()
        }
    }
}
