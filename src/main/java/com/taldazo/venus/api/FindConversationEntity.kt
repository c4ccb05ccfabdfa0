/*
 * Fetches the current session user's stored conversation with the given user.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences

internal suspend fun findConversationEntity(userId: String) =
    DataRepository.directMessageDao.getConversationByRecipientId(userId, SessionPreferences.id)
