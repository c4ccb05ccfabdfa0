// Host service stand-in for reCAPTCHA Enterprise (com.google.android.recaptcha): no verification
// server is reached; a client answers every action with a stand-in token.
package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField val LOGIN = RecaptchaAction("login")
        @JvmField val SIGNUP = RecaptchaAction("signup")

        @JvmStatic fun custom(action: String) = RecaptchaAction(action)
    }

    override fun toString() = action
}

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10000L): Result<String>
}

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10000L): Result<RecaptchaClient> =
        Result.success(object : RecaptchaClient {
            override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
                Result.success("standin-recaptcha-$action-${UUID.randomUUID()}")
        })
}
