package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RemoteEventEmitter

internal class LoginWebRequester(private val qrToken: String, private val model: MainViewModel) {

    suspend fun run() {
        // The cast throws at runtime if model is not a RemoteEventEmitter.
        DataRepository.loginWeb(qrToken, model as RemoteEventEmitter)
    }
}
