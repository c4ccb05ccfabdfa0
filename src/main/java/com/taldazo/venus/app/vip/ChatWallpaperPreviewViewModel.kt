/*
 * Previews and applies chat wallpapers. Global and per-conversation choices are handed to the
 * repositories, which post their outcome into the shared setChatWallpaperLD and report progress
 * through customREE's isLoading callback. uploadWallpaper chains into setConversationWallpaper
 * once the upload yields a URL, so a local image becomes a conversation wallpaper in one call.
 * saveWallpaperUrl separately stores a URL in the local conversation row.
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

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatWallpaperPreviewViewModel: BaseViewModel() {
    private var dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()
    val setChatWallpaperLD = MutableLiveData<ChatWallpaperResponse>()

    fun setChatWallpaper(id : Int?, url: String?, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            // A null url is sent as an empty string, so the repository always receives a non-null
            // value.
            DataRepository.setChatWallpaper(id, url ?: "", setChatWallpaperLD, customREE(isLoading = isLoading))
        }
    }

    fun uploadWallpaper(conId: String, url: String, result: (String)-> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The upload name is the last path segment, so a url of "/sdcard/pics/img_12.jpg" is
            // uploaded as "img_12.jpg".
            DataRepository.uploadImage(url, File(url).name, "chat_wallpaper",  {
                result(it)
                // The conversation is set with a null id and the URL returned by the upload.
                setConversationWallpaper(conId,null, it, isLoading)
            }, customREE(isLoading = isLoading))
        }
    }

    fun setConversationWallpaper(conId: String, id : Int?, url: String?, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            ConversationDataRepository.setConversationWallpaper(
                conId,
                id,
                url,
                setChatWallpaperLD,
                customREE(
                    isLoading = isLoading
                )
            )
        }
    }

    fun saveWallpaperUrl(url: String?, conId: String, result: ()-> Unit){
        // The database work runs on the IO dispatcher; only the callback is moved to Main.
        viewModelScope.launch(Dispatchers.IO) {
            val conversationEntity = dao.getConversationByConId(conId, SessionPreferences.id)
            // If no row matches conId for the session user, nothing is written, but result() still
            // runs.
            conversationEntity?.let {
                it.wallpaperUrl = url
                dao.updateConversation(it)
                // Keep the cached open conversation in sync with the stored one
                if (RecentConversation.conversationsEntity.conversationId == conId) {
                    RecentConversation.conversationsEntity.wallpaperUrl = url
                }
            }
            withContext(Dispatchers.Main) {
                result()
            }
        }
    }
}
