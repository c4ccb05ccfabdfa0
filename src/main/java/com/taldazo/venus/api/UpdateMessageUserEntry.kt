/*
 * Writes the given message user entity through directMessageDao's update call.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageUserEntity

suspend fun updateMessageUserEntry(u: MessageUserEntity) {
    DataRepository.directMessageDao.updateMessageUser(u)
}
