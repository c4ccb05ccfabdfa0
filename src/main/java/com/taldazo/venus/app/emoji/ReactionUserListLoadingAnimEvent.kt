/*
 * Pairs an emoji id with a loading flag, like getReactionList's isLoading callback.
 */
package com.taldazo.venus.app.emoji

data class ReactionUserListLoadingAnimEvent(val emojiId: Int, val isLoading : Boolean)
