/*
 * Holds an optional OkHttp interceptor, null at start, and an initializer that takes the
 * Application.
 */
package com.taldazo.venus.utils

import android.app.Application
import okhttp3.Interceptor

object FlipperInitializer {
    var interceptor: Interceptor? = null
    fun initFlipper(app: Application) {
    }
}
