package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

/**
 * Nothing is returned or stored here; the only argument is null.
 */
suspend fun MainViewModel.loadCommonGifts() {
    DataRepository.getCommonGifts(null)
}
