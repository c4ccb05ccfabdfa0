/*
 * Fetches the chat wallpaper list and applies a chosen wallpaper, either account-wide through
 * DataRepository or for one conversation through ConversationDataRepository, on viewModelScope.
 * Both list loaders post into chatWallpaperLD, and both setters post into setChatWallpaperLD.
 * saveWallpaperUrl separately writes the chosen URL into the local conversation row and the
 * in-memory RecentConversation.
 */
package com.taldazo.venus.app.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.model.ChatWallpaperResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectChatWallpaperViewModel : BaseViewModel() {
    /**
     * Obtained once when the view model is constructed; in the shown code only saveWallpaperUrl
     * uses it.
     */
    private var dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()

    val setChatWallpaperLD = MutableLiveData<ChatWallpaperResponse>()

    /**
     * Global and per-conversation lists share this one LiveData, so observers see whichever
     * request posted last.
     */
    val chatWallpaperLD = MutableLiveData<ChatWallpaperResponse>()

    fun getChatWallpaperList(isLoading: (loading: Boolean) -> Unit) {
        viewModelScope.launch {
            // Each request wraps the caller's isLoading callback in its own customREE, which is
            // handed to the repository call.
            val customREE = customREE(isLoading = isLoading)
            DataRepository.getChatWallpaperList(chatWallpaperLD, customREE)
        }
    }

    fun getConversationWallpaperList(conId: String, isLoading: (loading: Boolean) -> Unit) {
        viewModelScope.launch {
            val customREE = customREE(isLoading = isLoading)
            ConversationDataRepository.getConversationWallpaperList(
                conId,
                chatWallpaperLD,
                customREE
            )
        }
    }

    fun setChatWallpaper(id: Int?, url: String?, isLoading: (loading: Boolean) -> Unit) {
        viewModelScope.launch {
            val customREE = customREE(isLoading = isLoading)
            // A null url is sent as an empty string here, whereas setConversationWallpaper passes
            // a null url through unchanged.
            DataRepository.setChatWallpaper(id, url ?: "", setChatWallpaperLD, customREE)
        }
    }

    fun setConversationWallpaper(
        conId: String,
        id: Int?,
        url: String?,
        isLoading: (loading: Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val customREE = customREE(isLoading = isLoading)
            ConversationDataRepository.setConversationWallpaper(
                conId,
                id,
                url,
                setChatWallpaperLD,
                customREE
            )
        }
    }

    fun saveWallpaperUrl(
        url: String?,
        conId: String,
        result: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The lookup runs on Dispatchers.IO and is scoped to both the conversation id and the
            // current SessionPreferences.id.
            val conversation = dao.getConversationByConId(conId, SessionPreferences.id)
            if (conversation != null) {
                conversation.wallpaperUrl = url
                dao.updateConversation(conversation)
                // Keeps the shared RecentConversation entity in step with the database when it
                // holds the same conversation.
                if (RecentConversation.conversationsEntity.conversationId == conId) {
                    RecentConversation.conversationsEntity.wallpaperUrl = url
                }
            }
            // Switches to the main thread for the callback, which runs even when no matching
            // conversation was found.
            withContext(Dispatchers.Main) {
                result.invoke()
            }
        }
    }

}
