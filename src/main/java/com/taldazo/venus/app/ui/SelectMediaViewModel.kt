/*
 * Thin suspend wrappers that pass a Context to DataRepository to get all local videos or photos;
 * the caller chooses the dispatcher.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel

class SelectMediaViewModel:BaseViewModel(){

    suspend fun getLocalAllVideo(context: Context)= DataRepository.getAllLocalVideos(context)
    suspend fun getLocalAllImage(context: Context)= DataRepository.getAllLocalPhotos(context)

}
