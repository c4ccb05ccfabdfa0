/*
 * Passes the messages and refresh flag unchanged to the given callback, synchronously.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser

fun deliverMessagesWork(
    result: (List<MessageEntityWithUser>, Boolean) -> Unit,
    messages: List<MessageEntityWithUser>,
    isRefresh: Boolean
) {
    result.invoke(messages, isRefresh)
}
