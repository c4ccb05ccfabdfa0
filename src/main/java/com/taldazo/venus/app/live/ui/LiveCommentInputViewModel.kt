/*
 * Runs a mention search for a conversation and publishes its results through two LiveData holders
 * that are handed directly to the repository call. Each search is launched in the view model scope
 * with an emitter that forwards errors and status events to the base view model and to the
 * caller's callbacks. reset replaces both holders.
 */
package com.taldazo.venus.app.live.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.Meta
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.GroupMember
import kotlinx.coroutines.launch

/**
 * @Description:   直播相关ViewModel
 */
class LiveCommentInputViewModel : BaseViewModel() {

    /**
     * Passed to DataRepository.mentionSearch with the results holder and isRefresh; declared var
     * so reset can swap it.
     */
    var meta = MutableLiveData<Meta>()
    var mentionSearchLiveData = MutableLiveData<List<GroupMember>>()

    fun mentionSearch(
        isRefresh: Boolean,
        conId: String,
        keyword: String,
        isLoading: (Boolean) -> Unit,
        onError: () -> Unit
    ) {
        viewModelScope.launch {
            val remoteEventEmitter = object : RemoteEventEmitter {
                override fun onError(code: Int, msg: String) {
                    this@LiveCommentInputViewModel.onError(code, msg)
                    onError.invoke()
                }

                override fun onEvent(event: StatusEvent) {
                    this@LiveCommentInputViewModel.onEvent(event)
                    // isLoading gets true only for LOADING; every other status event reports
                    // false.
                    isLoading.invoke(event == StatusEvent.LOADING)
                }
            }

            DataRepository.mentionSearch(
                conId,
                keyword,
                isRefresh,
                meta,
                mentionSearchLiveData,
                remoteEventEmitter
            )
        }
    }

    fun reset(){
        // Assigns new holders instead of clearing values, so observers of the old ones stop
        // getting updates and must re-observe; a repository call already started keeps the holders
        // it was given.
        meta = MutableLiveData<Meta>()
        mentionSearchLiveData = MutableLiveData<List<GroupMember>>()
    }
}
