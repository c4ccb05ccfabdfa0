/*
 * Loads the GIF list or a GIF search on an IO coroutine, handing the repository a meta LiveData of
 * its own for each mode and the one shared result LiveData. Each call returns at once while the
 * base loading status reads LOADING, so a request made during a running load is dropped, not
 * queued.
 */
package com.taldazo.venus.app.main.gif

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GifViewModel : BaseViewModel() {
    /**
     * Kept apart from gifSearchMeta, so list and search calls never share this value.
     */
    private val gifMeta = MutableLiveData<String>()
    private val gifSearchMeta = MutableLiveData<String>()
    /**
     * Both getGifList and searchGif pass this to the repository.
     */
    val gifListLD = MutableLiveData<List<GifTenorData>>()

    /**
     * loadingStatsLiveData 正在loading时直接跳出
     * */
    fun getGifList(isRefresh: Boolean, isLoading: (Boolean) -> Unit) {
        if (loadingStatsLiveData.value == StatusEvent.LOADING) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            ConversationDataRepository.getGifList(
                "YOUR_TENOR_API_KEY",
                "gif,tinygif",
                50,
                isRefresh,
                gifMeta,
                gifListLD,
                customREE(isLoading = isLoading)
            )
        }
    }

    /**
     * loadingStatsLiveData 正在loading时直接跳出
     * */
    fun searchGif(isRefresh: Boolean, keyword: String, isLoading: (Boolean) -> Unit) {
        if (loadingStatsLiveData.value == StatusEvent.LOADING) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            ConversationDataRepository.searchGif(
                "YOUR_TENOR_API_KEY",
                "gif,tinygif",
                keyword,
                50,
                isRefresh,
                gifSearchMeta,
                gifListLD,
                customREE(isLoading = isLoading)
            )
        }
    }

}
