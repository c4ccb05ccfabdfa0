/*
 * Stores the group's first message through the direct message DAO.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageEntity

internal suspend fun insertFirstGroupMessage(firstMessage: MessageEntity) {
    DataRepository.directMessageDao.insertMessage(firstMessage)
}
