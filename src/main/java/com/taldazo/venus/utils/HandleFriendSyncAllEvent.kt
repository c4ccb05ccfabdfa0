package com.taldazo.venus.utils

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.event.FriendSyncAllEvent

suspend fun BaseSocket.handleFriendSyncAllTask(event: FriendSyncAllEvent) {
    // The sync key is saved even when the friend list is null, which leaves the table untouched.
    SessionPreferences.friendSyncKey = event.syncKey
    event.getFriendsEntityList(SessionPreferences.id)?.let {
        //clear the friends table in local db
        dao.clearFriendsDB()
        //update the friends table accord the result from server
        dao.insertFriends(it)
    }
}
