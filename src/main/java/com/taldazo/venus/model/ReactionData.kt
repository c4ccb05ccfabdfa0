/*
 * One emoji reaction with its total count, and me set to 1 when the current user has reacted;
 * clicked toggles both together.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ReactionData(
    @SerializedName(value = "emoji_id") val emojiId: Int,
    var count: Int,
    var me: Int,
    // maybe null
    @SerializedName(value = "add_user_info") val addUserInfo: GroupMember? = null,
    @SerializedName(value = "remove_user_info") val removeUserInfo: EmojiRemoveUserInfo? = null
) {
    /**
     * Any me other than 1 counts as not reacted, so it adds one; e.g. count 1, me 1 gives count 0,
     * returning false.
     */
    fun clicked(): Boolean {
        if (this.me != 1) {
            insertMe()
        } else {
            reduceMe()
        }
        return count > 0
    }

    private fun insertMe() {
        ++count
        this.me = 1
    }

    private fun reduceMe() {
        --count
        this.me = 0
    }
}
