/*
 * Copies one profile field from a parameter map into session preferences and into the stored
 * message user whose id is the session id.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences

internal fun applyProfileUpdate(params: Map<String, String>) {
    // Keys are tried in the order bio, nickname, user_name, and only the first one present is
    // applied; with no stored user, only preferences change.
    if (params.containsKey("bio")) {
        val value = params["bio"]
        SessionPreferences.bio = value
        DataRepository.directMessageDao.getMessageUserById(SessionPreferences.id)?.let {
            it.bio = value
            DataRepository.directMessageDao.updateMessageUser(it)
        }
    } else if (params.containsKey("nickname")) {
        val value = params["nickname"]
        SessionPreferences.nickName = value
        DataRepository.directMessageDao.getMessageUserById(SessionPreferences.id)?.let {
            // A null value is stored as an empty name.
            it.name = value ?: ""
            DataRepository.directMessageDao.updateMessageUser(it)
        }
    } else if (params.containsKey("user_name")) {
        val value = params["user_name"]
        SessionPreferences.userName = value
        DataRepository.directMessageDao.getMessageUserById(SessionPreferences.id)?.let {
            it.username = value ?: ""
            DataRepository.directMessageDao.updateMessageUser(it)
        }
    }
}
