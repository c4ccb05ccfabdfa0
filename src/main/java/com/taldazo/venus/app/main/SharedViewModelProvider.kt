/*
 * Fetches SharedViewModel from the application-wide provider, so every caller receives the
 * instance scoped there.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.VenusApp
import com.taldazo.venus.base.SharedViewModel

internal object SharedViewModelProvider : () -> SharedViewModel {

    override fun invoke(): SharedViewModel {
        return VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java)
    }
}
