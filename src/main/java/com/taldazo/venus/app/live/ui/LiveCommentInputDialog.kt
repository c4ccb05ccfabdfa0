/*
 * Bottom popup for writing a live comment. initData ties the EditText to a Mentions helper: its
 * query listener asks the view model for group members, and its suggestion listener shows or hides
 * the member list. Each search result refills members, which MentionAdapter reads by position. The
 * saved draft is then restored, and its mentions are placed again starting from the last offset.
 * send and onDismiss exclude each other through sent: a sent comment reaches onSend only, and any
 * other close hands the untrimmed draft and its inserted mentions to onDismiss.
 */
package com.taldazo.venus.app.live.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.ItemMentionSearchBinding
import com.taldazo.venus.mentions.Mention
import com.taldazo.venus.mentions.Mentionable
import com.taldazo.venus.mentions.Mentions
import com.taldazo.venus.model.GroupMember

/**
 * The comment box of a live or call. It opens with the draft left last time (insertedText and its
 * mentions); in a group, typing "@" searches the members and a tap inserts the mention. Sending
 * hands the text to onSend and closes; closing otherwise hands the draft to onDismiss.
 */
class LiveCommentInputDialog(
    instance: Context,
    private val insertedText: String,
    private val isGroup: Boolean,
    private val insertedMentions: List<Mentionable>?,
    private val onLiveCommentEditListener: OnLiveCommentEditListener,
) : VenusBottomPopup<LiveCommentInputViewModel>(instance) {

    interface OnLiveCommentEditListener {
        fun onSend(text: String)
        fun onDismiss(text: String, mentionables: List<Mentionable>?)
    }

    private lateinit var input: EditText
    private lateinit var mentions: Mentions
    /**
     * Set only by send, just before dismiss, so onDismiss does not hand back a draft that was
     * already sent.
     */
    private var sent = false
    /**
     * Backing list of MentionAdapter. Each search result replaces it whole and never appends to
     * it.
     */
    private val members = mutableListOf<GroupMember>()

    override fun getImplLayoutId(): Int = R.layout.dialog_live_comment_input

    override fun initViewModel(): LiveCommentInputViewModel = LiveCommentInputViewModel()

    override fun initData() {
        input = findViewById(R.id.commentInput)
        val mentionList = findViewById<RecyclerView>(R.id.mentionList)
        val adapter = MentionAdapter { onAtComplete(it.username) }
        mentionList.layoutManager = LinearLayoutManager(context)
        mentionList.adapter = adapter
        // A bare "@" is searched as the empty string. Outside a group no search runs, so members
        // stays empty and the list is never shown.
        mentions = Mentions.Builder(context, input)
            .queryListener { query ->
                if (isGroup) {
                    // The search uses the conversation held by RecentConversation, and both
                    // trailing lambdas are empty.
                    viewModel.mentionSearch(true, RecentConversation.conversationsEntity.conversationId,
                        if (query == "@") "" else query, {}, {})
                }
            }
            .suggestionsListener { display -> mentionList.isVisible = display && isGroup && members.isNotEmpty() }
            .build()
        // A null result clears the list. Visibility follows the new result even if the suggestion
        // listener last hid the list.
        viewModel.mentionSearchLiveData.observe(this) {
            members.clear()
            members.addAll(it ?: emptyList())
            adapter.notifyDataSetChanged()
            mentionList.isVisible = members.isNotEmpty()
        }
        input.setText(insertedText)
        // The draft's mentions are placed again, so they stay mentions ("@name " replaces "@name ").
        insertedMentions?.sortedByDescending { it.mentionOffset }?.forEach { mention ->
            val start = mention.mentionOffset
            // Example: draft "hi @ann ok", offset 3, length 4. substring(3, 7) is "@ann" and
            // text[7] is a space, so end becomes 8. "@ann " shrinks to "@", the cursor goes to 4,
            // and insertMention turns it back into a mention. A replacement only changes text
            // after its own start, so the offsets of earlier mentions still hold.
            var end = start + mention.mentionLength
            val text = input.text
            // A saved mention whose span no longer reads "@name" is skipped and stays plain text.
            if (end <= text.length && text.substring(start, end) == "@" + mention.mentionName) {
                if (end < text.length && text[end] == ' ') end++
                text.replace(start, end, "@")
                input.setSelection(start + 1)
                mentions.insertMention(mention)
            }
        }
        // The re-insertions moved the cursor, so it is put back at the end of the draft.
        input.setSelection(input.text.length)
        findViewById<TextView>(R.id.send).setOnClickListener { send() }
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) send()
            // Returns true only for the send action, so other IME actions keep their default
            // handling.
            actionId == EditorInfo.IME_ACTION_SEND
        }
    }

    /** Inserts "@username" where the "@" query is being typed. */
    fun onAtComplete(username: String) {
        mentions.insertMention(Mention().apply { mentionName = username })
    }

    private fun send() {
        // The trimmed text is what gets sent. Blank input sends nothing and leaves the dialog
        // open.
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        sent = true
        onLiveCommentEditListener.onSend(text)
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        // The check covers a dismissal before initData assigned input. The draft goes back
        // untrimmed, so it reopens exactly as it was left.
        if (!sent && ::input.isInitialized) {
            onLiveCommentEditListener.onDismiss(input.text.toString(), mentions.getInsertedMentions())
        }
    }

    private inner class MentionAdapter(val onClick: (GroupMember) -> Unit) : RecyclerView.Adapter<MentionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MentionViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_mention_search, parent, false)
        )

        override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
            val member = members[position]
            holder.binding.groupMember = member
            holder.binding.level = member.level
            holder.binding.isNewGifter = member.portraitIc == "new_gifter"
            holder.binding.executePendingBindings()
            // The listener is set again on every bind, so it always holds the member now at this
            // position.
            holder.itemView.setOnClickListener { onClick(member) }
        }

        override fun getItemCount(): Int = members.size
    }

    private class MentionViewHolder(val binding: ItemMentionSearchBinding) : RecyclerView.ViewHolder(binding.root)
}
