/*
 * Writes the given message user entity back through directMessageDao.updateMessageUser.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageUserEntity

suspend fun updateMessageUserEntity(entity: MessageUserEntity) {
    DataRepository.directMessageDao.updateMessageUser(entity)
}
