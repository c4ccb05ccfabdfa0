/*
 * Sends a web login request for a QR token, with the view model passed along.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

internal class LoginWebRequester(private val qrToken: String, private val model: MainViewModel) {

    suspend fun run() {
        DataRepository.loginWeb(qrToken, model)
    }
}
