/*
 * One-shot scroll of the conversation list to the top; with one item or fewer, needScrollFirst
 * stays set for a later try.
 */
package com.taldazo.venus.app.main

import androidx.recyclerview.widget.RecyclerView

import com.taldazo.venus.R

internal suspend fun MainActivity.scrollConversationListToFirst() {
    if (needScrollFirst) {
        if (conversationListAdapter.itemCount > 1) {
            needScrollFirst = false
            findViewById<RecyclerView>(R.id.rlv_group).scrollToPosition(0)
        }
    }
}
