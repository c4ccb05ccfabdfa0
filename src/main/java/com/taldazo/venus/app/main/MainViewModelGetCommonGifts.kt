package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

/**
 * Nothing is returned or stored here; the emitter reports to no screen.
 */
suspend fun MainViewModel.loadCommonGifts() {
    DataRepository.getCommonGifts(customREE(false, false))
}
