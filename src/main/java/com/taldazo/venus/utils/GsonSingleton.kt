/*
 * Exposes one Gson through a Java static field and a getter that returns the same instance.
 */
package com.taldazo.venus.utils

import com.google.gson.Gson

/**
 * One shared Gson instance for parsing and writing JSON throughout the app.
 */
object GsonSingleton {

    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
