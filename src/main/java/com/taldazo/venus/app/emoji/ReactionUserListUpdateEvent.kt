/*
 * Carries one page of reacting users with its emoji id, isRefresh, hasNext and nextOffset, in the
 * same order as getReactionList's result callback.
 */
package com.taldazo.venus.app.emoji

import com.taldazo.venus.model.GroupMember

data class ReactionUserListUpdateEvent(val userList: List<GroupMember>,
                                       val emojiId:Int,
                                       val isRefresh: Boolean,
                                       val hasNext: Boolean,
                                       val nextOffset: Int)
