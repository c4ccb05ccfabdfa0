/*
 * Lazily gets the app-wide SharedViewModel from the application's ViewModelProvider on first
 * access.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import com.taldazo.venus.base.SharedViewModel

// 获取 SharedViewModel
private val VenusSocketIOSharedViewModel: SharedViewModel by lazy {
    VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java)
}
