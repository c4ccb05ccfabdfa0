/*
 * Deletes the given user's friend entry for the current session's account.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences

suspend fun removeFriend(userId: String) {
    DataRepository.directMessageDao.deleteFriend(userId, SessionPreferences.getId())
}
