/*
 * Gets SharedViewModel from the application-level ViewModelProvider, so every caller shares one
 * app-scoped instance instead of a per-activity one.
 */
package com.taldazo.venus.base

import com.taldazo.venus.VenusApp

private object SharedViewModelProvider : () -> SharedViewModel {
    override fun invoke(): SharedViewModel {
        return VenusApp.appInstance.appViewModelProvider[SharedViewModel::class.java]
    }
}

/** The app-scoped SharedViewModel, as BaseActivity holds it. */
internal fun createSharedViewModel(): SharedViewModel = SharedViewModelProvider()
