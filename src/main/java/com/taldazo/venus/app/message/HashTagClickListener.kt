/*
 * Forwards hashtag and username taps from HashTagHelper to the adapter's actions listener; with no
 * listener, nothing happens.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.utils.HashTagHelper

class HashTagClickListener(
    private val adapter: NewMessagesAdapter
) : HashTagHelper.OnHashTagClickListener {
    override fun onHashTagClicked(hashTag: String?) {
        // A null tag is sent as an empty string.
        adapter.onMessageActionsListener?.onTextMessageClick("", hashTag ?: "")
    }

    override fun onUsernameClicked(username: String?) {
        username?.let { adapter.onMessageActionsListener?.onUsernameClick(it) }
    }
}
