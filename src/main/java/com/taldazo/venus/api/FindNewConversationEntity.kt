/*
 * Returns the DAO's conversation row for userId and the current session id.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences

internal suspend fun findNewConversationEntity(userId: String) =
    DataRepository.directMessageDao.getConversationByRecipientId(userId, SessionPreferences.id)
