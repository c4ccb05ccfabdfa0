/*
 * Reads the block-user list data stored in the session and asks the repository for the block-user
 * list, passing along that data's sync key.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SESSION

import timber.log.Timber

internal class BlockUserListRequester {

    suspend fun run() {
        val blockUserListData = SESSION.getBlockUserListData(VenusApp.appInstance.applicationContext)
        // Null whenever the session returns no data.
        val syncKey = blockUserListData?.syncKey

        Timber.d("requestBlockUserList: syncKey = $syncKey, blockUserListData = $blockUserListData")
        // A missing sync key is sent as an empty string
        DataRepository.requestBlockUserList(syncKey ?: "")
    }
}
