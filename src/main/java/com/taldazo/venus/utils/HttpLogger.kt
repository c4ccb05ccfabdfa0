/*
 * Each line is logged at debug level, so it appears only when a Timber tree is planted to accept
 * it.
 */
package com.taldazo.venus.utils

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Sends OkHttp's request/response log lines to Timber under the "HttpLogger" tag.
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("HttpLogger").d(message)
    }
}
