/*
 * Comparator for MessageEntityWithUser lists that orders them by timeToken from largest to
 * smallest, e.g. 300, 200, 100.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser

class NewestFirstComparator<T> : Comparator<MessageEntityWithUser> {
    /**
     * The arguments are swapped so larger timeToken values sort first. Null values, if any, sort
     * last.
     */
    override fun compare(a: MessageEntityWithUser, b: MessageEntityWithUser): Int = compareValues(b.timeToken, a.timeToken)
}
