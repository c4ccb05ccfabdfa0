/*
 * Holds the splash screen's view model, which passes time calibration to DataRepository.
 */
package com.taldazo.venus.app.splash

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel

class SplashViewModel : BaseViewModel() {

    fun init() {
    }

    fun calibrationTime() {
        DataRepository.calibrationTime()
    }

}
