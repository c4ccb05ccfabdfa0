/*
 * Syncs the stored message user for the logged-in account from LoginData, touching only name,
 * portrait and user name. An existing row takes each differing field, with null replaced by an
 * empty string, and is written once on Dispatchers.IO if anything changed; a missing row is
 * inserted.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.LoginData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun seeIfUpdateMessageUser(loginData: LoginData) {
    val messageUserEntity = DataRepository.directMessageDao.getMessageUserById(loginData.id)
    if (messageUserEntity != null) {
        var updated = false

        if (messageUserEntity.name != loginData.nickName) {
            messageUserEntity.name = loginData.nickName ?: ""
            updated = true
        }
        if (messageUserEntity.portrait != loginData.portrait) {
            messageUserEntity.portrait = loginData.portrait ?: ""
            updated = true
        }
        if (messageUserEntity.username != loginData.userName) {
            messageUserEntity.username = loginData.userName ?: ""
            updated = true
        }

        if (updated) {
            withContext(Dispatchers.IO) {
                updateMessageUserEntity(messageUserEntity)
            }
        }
    } else {
        // New rows are marked with Constants.RELATIONSHIP_IS_ME and have no bio or website list;
        // the update path above leaves those fields as they were.
        DataRepository.directMessageDao.insertMessageUser(
            MessageUserEntity(
                userId = loginData.id,
                name = loginData.nickName ?: "",
                portrait = loginData.portrait ?: "",
                username = loginData.userName ?: "",
                bio = null,
                websiteListJson = null,
                relationship = Constants.RELATIONSHIP_IS_ME,
            ),
        )
    }
}
