/*
 * Binds one row that shows the live room's current top message, which is either an activity event
 * or a gift event, and hides the row when there is no message. The sender's nickname is drawn in
 * white. Tapping the row, or the nickname span in gift messages, calls goToUser with the sender
 * and 9, but only when the sender is not the session user. Gift text is filled from the gift's
 * system-message template and is shown only when liveGiftData lists that gift id.
 */
package com.taldazo.venus.app.live.ui

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.databinding.ItemLiveInteractionsActivityBinding
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.model.event.LiveActivityEvent
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.NoUnderlineClickableSpanBuilder
import com.taldazo.venus.utils.Utils
import com.jeremyliao.liveeventbus.core.LiveEvent
import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans

/**
 * topMessage decides what the single row shows, and liveGiftData is searched by gift id. Both are
 * vars, so they can be reassigned after the adapter is created.
 */
class TopMessageAdapter(
    var topMessage: LiveEvent?,
    val goToUser: (LiveUserInfo, Int) -> Unit,
    var liveGiftData: LiveGiftListData?
) :
    RecyclerView.Adapter<TopMessageAdapter.ItemActivityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemActivityViewHolder {
        val layoutInflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because RecyclerView attaches the item view itself. Passing parent
        // still lets the layout params resolve.
        val binding: ItemLiveInteractionsActivityBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.item_live_interactions_activity,
            parent,
            false
        )
        return ItemActivityViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ItemActivityViewHolder, position: Int) {
        topMessage?.let { message ->
            holder.binding.desc.visibility = View.VISIBLE
            when (message) {
                is LiveActivityEvent -> {
                    val userInfo = message.userInfo
                    // The nickname is highlighted only for other users' messages. The user's own
                    // messages show the content as plain text, without LinkMovementMethod.
                    if (userInfo != null && userInfo.userId != SessionPreferences.id) {
                        val spanner = Spanner(message.content).span(
                            userInfo.nickname,
                            Spans.foreground(Color.parseColor("#ffffff"))
                        )
                        holder.binding.desc.movementMethod = LinkMovementMethod()
                        holder.binding.desc.text = spanner
                    } else {
                        holder.binding.desc.text = message.content
                    }
                    // The listener repeats the same check, so a tap on the user's own activity
                    // message does nothing.
                    holder.binding.desc.setOnClickListener {
                        if (userInfo != null && userInfo.userId != SessionPreferences.id)
                            goToUser(userInfo, 9)
                    }
                }
                is LiveGiftEvent -> {
                    val userInfo = message.userInfo
                    val giftInfo = message.giftInfo
                    val systemMessage = giftInfo?.systemMessage
                    // content is null when giftInfo or its systemMessage is missing. An empty
                    // template is then processed in its place.
                    val content = systemMessage?.content
                    // Use Utils.processTemplate to process the content with placeholders
                    val processedContent = Utils.processTemplate(
                        content ?: "",
                        mapOf("user_name" to userInfo.nickname)
                    )
                    holder.binding.desc.setOnClickListener {
                        if (userInfo.userId != SessionPreferences.id)
                            goToUser(userInfo, 9)
                    }
                    // The text is assigned only when a gift list exists and contains
                    // message.giftId. Otherwise this branch leaves desc's previous text in place.
                    liveGiftData?.gifts?.let { gifts ->

                        val gift = gifts.firstOrNull { it.id == message.giftId }
                        if (gift != null) {
                            val username = userInfo.nickname
                            // Update the desc TextView
                            holder.binding.desc.let { descTextView ->
                                val spanner = Spanner()  // Create the Spanner instance
                                // The whole message is appended in white first. Then the nickname
                                // inside it gets a clickable, underline-free span with the same
                                // self-check as the row listener.
                                spanner.append(processedContent, Spans.foreground(Color.parseColor("#ffffff")))
                                // Make the user name inside the message clickable
                                spanner.span(username, Spans.custom(
                                    NoUnderlineClickableSpanBuilder{
                                        if (userInfo.userId != SessionPreferences.id)
                                            goToUser(userInfo, 9)
                                    }
                                ), Spans.foreground(Color.parseColor("#ffffff")))

                                // Set the formatted text to the TextView
                                descTextView.text = spanner
                            }
                        }
                    }

                }
            }
        } ?: run {
            // No top message means the row is hidden, while the item count stays one.
            holder.binding.desc.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // There is always exactly one row. What it shows comes from topMessage, not from the
        // position.
        return 1
    }


    class ItemActivityViewHolder(val binding: ItemLiveInteractionsActivityBinding) :
        RecyclerView.ViewHolder(binding.root)

}
