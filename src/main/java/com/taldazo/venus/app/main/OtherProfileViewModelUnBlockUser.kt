/*
 * Unblocks a user through DataRepository, wrapping the caller's loading and success callbacks in
 * an UnBlockUserEmitter that also reports back to this view model.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

internal suspend fun OtherProfileViewModel.unBlockUserAction(userId:String,isLoading:(isLoading:Boolean)->Unit = {},onSuccess:()->Unit = {}){
    val emitter = UnBlockUserEmitter(this,isLoading, onSuccess)
    DataRepository.unblock(userId, this.userDataLiveData, emitter)
}
