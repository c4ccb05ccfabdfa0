/*
 * Copies a LoginData profile into the direct-message user table. It loads the row for the login ID
 * and overwrites any nick name, portrait or user name that differs, then writes the row back only
 * when something changed. With no row, it inserts a new one marked Constants.RELATIONSHIP_IS_ME.
 * Null profile fields are stored as empty strings.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.LoginData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Keeps the stored message user in sync with the logged-in profile, inserting it if missing.
suspend fun updateMessageUserFromLogin(loginData: LoginData) {
    // The lookup runs on the caller's dispatcher; only the update below switches to
    // Dispatchers.IO.
    val one = DataRepository.directMessageDao.getMessageUserById(loginData.id)
    if (one != null) {
        var needUpdate = false
        // The check uses the nullable value, so a stored "" and a null nickName differ: needUpdate
        // becomes true and "" is written back.
        if (one.name != loginData.nickName) {
            one.name = loginData.nickName ?: ""
            needUpdate = true
        }
        if (one.portrait != loginData.portrait) {
            one.portrait = loginData.portrait ?: ""
            needUpdate = true
        }
        if (one.username != loginData.userName) {
            one.username = loginData.userName ?: ""
            needUpdate = true
        }
        // One flag gathers all three checks, so there is at most one update call, and none when
        // nothing differs.
        if (needUpdate) {
            withContext(Dispatchers.IO) {
                DataRepository.directMessageDao.updateMessageUser(one)
            }
        }
    } else {
        // A new row gets relationship -1; this insert runs on the caller's dispatcher.
        DataRepository.directMessageDao.insertMessageUser(
            MessageUserEntity(
                userId = loginData.id,
                name = loginData.nickName ?: "",
                username = loginData.userName ?: "",
                portrait = loginData.portrait ?: "",
                relationship = Constants.RELATIONSHIP_IS_ME
            )
        )
    }
}
