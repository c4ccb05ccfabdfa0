/*
 * Keeps the locally stored message user in step with fresh UserData. It looks up the row by user
 * id. If the row exists, each differing field is copied onto it and the row is written back once.
 * If no row exists, a new one is built from the same data and inserted. Only the update runs on
 * Dispatchers.IO; the lookup and insert run on the caller's dispatcher.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun seeIfUpdateMessageUser(userData: UserData) {
    val messageUserEntity = DataRepository.directMessageDao.getMessageUserById(userData.id)
    if (messageUserEntity != null) {
        // Any of the nine checks below can set this, so one update covers every change: if only
        // bio differs, one write happens, and if nothing differs, no write happens.
        var updated = false

        if (messageUserEntity.name != userData.nickname) {
            messageUserEntity.name = userData.nickname
            updated = true
        }
        if (messageUserEntity.portrait != userData.portrait) {
            messageUserEntity.portrait = userData.portrait
            updated = true
        }
        if (messageUserEntity.portraitIc != userData.portraitIc) {
            messageUserEntity.portraitIc = userData.portraitIc
            updated = true
        }
        if (messageUserEntity.username != userData.userName) {
            messageUserEntity.username = userData.userName
            updated = true
        }
        if (messageUserEntity.bio != userData.bio) {
            messageUserEntity.bio = userData.bio
            updated = true
        }
        if (messageUserEntity.relationship != userData.relationship) {
            messageUserEntity.relationship = userData.relationship
            updated = true
        }
        // The list is stored and compared in its toString form, the same form the insert path
        // writes, so an unchanged list gives equal strings.
        if (messageUserEntity.websiteListJson != userData.websiteList.toString()) {
            messageUserEntity.websiteListJson = userData.websiteList.toString()
            updated = true
        }
        if (messageUserEntity.showExclusiveProfile != userData.showExclusiveProfile) {
            messageUserEntity.showExclusiveProfile = userData.showExclusiveProfile
            updated = true
        }
        if (messageUserEntity.showVipBadge != userData.showVipBadge) {
            messageUserEntity.showVipBadge = userData.showVipBadge
            updated = true
        }

        if (updated) {
            withContext(Dispatchers.IO) {
                updateMessageUserEntity(messageUserEntity)
            }
        }
    } else {
        // New rows get empty strings in place of a null nickname, portrait or user name; the other
        // fields are copied as they are.
        DataRepository.directMessageDao.insertMessageUser(
            MessageUserEntity(
                userId = userData.id,
                name = userData.nickname ?: "",
                portrait = userData.portrait ?: "",
                username = userData.userName ?: "",
                bio = userData.bio,
                websiteListJson = userData.websiteList.toString(),
                relationship = userData.relationship,
                portraitIc = userData.portraitIc,
                showVipBadge = userData.showVipBadge,
                showExclusiveProfile = userData.showExclusiveProfile,
            ),
        )
    }
}
