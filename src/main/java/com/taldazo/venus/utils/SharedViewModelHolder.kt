/*
 * create() asks the application's ViewModelProvider for SharedViewModel rather than building one,
 * so that provider's store governs its lifetime.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import com.taldazo.venus.base.SharedViewModel

/**
 * Gives code outside screens (such as the sockets) the app-wide SharedViewModel.
 */
object SharedViewModelHolder {
    fun create(): SharedViewModel =
        VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java)
}
