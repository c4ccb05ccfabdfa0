/*
 * Applies an incremental friend sync to the local friends table, or requests a full sync from key
 * zero when the stored key is out of step.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.event.FriendSyncIncrEvent

suspend fun BaseSocket.handleFriendSyncIncrTask(event: FriendSyncIncrEvent) {
    // The delta applies only if it was built on the sync key stored locally.
    if (SessionPreferences.friendSyncKey == event.preSyncKey) {
        SessionPreferences.friendSyncKey = event.syncKey
        event.getAddFriendsEntityList(SessionPreferences.id)?.let {
            dao.insertFriends(it)
        }
        event.getRemoveFriendsEntityList(SessionPreferences.id)
            ?.let { dao.deleteFriends(it) }
    } else {
        // sync keys are out of step, request a full friend sync
        DataRepository.syncFriend(0L)
    }
}
