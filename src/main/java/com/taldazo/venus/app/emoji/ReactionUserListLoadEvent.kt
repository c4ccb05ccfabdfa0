/*
 * Bundles getReactionList's paging arguments for one emoji, without the uuid.
 */
package com.taldazo.venus.app.emoji

data class ReactionUserListLoadEvent(val emojiId:Int, val isRefresh: Boolean, val hasNext: Boolean, val nextOffset:Int)
