/*
 * Supplies the app-wide SharedViewModel as a function object, looked up through the
 * application-level view model provider each time it is invoked.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.VenusApp
import com.taldazo.venus.base.SharedViewModel

object SharedViewModelLoader : () -> SharedViewModel {
    override fun invoke(): SharedViewModel {
        return VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java)
    }
}
