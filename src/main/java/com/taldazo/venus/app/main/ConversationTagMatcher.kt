/*
 * Predicate that matches tag data whose tagId equals the tagId in the event's tag data, usable
 * with find or filter.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagEvent

internal class ConversationTagMatcher(private val event: ConversationTagEvent) : (ConversationTagData) -> Boolean {
    override fun invoke(data: ConversationTagData) = data.tagId == event.tagData.tagId
}
