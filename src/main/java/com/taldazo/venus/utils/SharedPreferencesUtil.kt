/*
 * A Kotlin property delegate backed by one private SharedPreferences file. On reads, the runtime
 * type of defaultValue chooses the typed getter; on writes, the type of the new value chooses the
 * putter. Values that are not primitives or strings round-trip through Gson as JSON strings.
 * Writing null removes the key, so later reads fall back to the default.
 */
package com.taldazo.venus.utils

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's "shared_preferences_util" preferences under name. Int, Long,
 * Float, Boolean and String are stored as such; any other type is stored as JSON. Reads give
 * defaultValue while nothing is stored.
 */
class SharedPreferencesUtil<T>(
    context: Context,
    private val name: String,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {

    /**
     * applicationContext keeps the delegate from holding an activity alive.
     */
    private val prefs = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return when (defaultValue) {
            is Int -> prefs.getInt(name, defaultValue)
            is Long -> prefs.getLong(name, defaultValue)
            is Float -> prefs.getFloat(name, defaultValue)
            is Boolean -> prefs.getBoolean(name, defaultValue)
            is String -> prefs.getString(name, defaultValue)
            // With a null default the type is unknown, so nothing is read, and null comes back
            // even when a value is stored under name.
            null -> defaultValue
            else -> {
                val json = prefs.getString(name, null) ?: return defaultValue
                // The JSON is decoded into the default's concrete runtime class. Missing or
                // unreadable JSON gives defaultValue.
                try {
                    GsonSingleton.gson.fromJson(json, (defaultValue as Any)::class.java)
                } catch (e: Exception) {
                    defaultValue
                }
            }
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // apply() writes to disk asynchronously, but reads through the same preferences see the
        // new value at once.
        prefs.edit().apply {
            when (value) {
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is Float -> putFloat(name, value)
                is Boolean -> putBoolean(name, value)
                is String -> putString(name, value)
                null -> remove(name)
                else -> putString(name, GsonSingleton.gson.toJson(value))
            }
        }.apply()
    }

    companion object {
        private const val FILE_NAME = "shared_preferences_util"
    }
}
