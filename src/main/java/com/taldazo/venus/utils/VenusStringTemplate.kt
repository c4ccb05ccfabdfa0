/*
 * A lazy cache over a preference string. The first read parses TaldazoPreferences.stringTemplate
 * with Gson and keeps the result, and later reads reuse it until loadCacheData parses the string
 * again.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.api.StringTemplateTypeToken
import com.taldazo.venus.app.TaldazoPreferences

/**
 * The string template in use: the one last fetched from the server (stored in
 * TaldazoPreferences.stringTemplate), or the empty defaults before any fetch.
 */
object VenusStringTemplate {

    private var cached: StringTemplate? = null

    val template: StringTemplate
        @JvmName("template") get() = getTemplate()

    @JvmStatic
    fun getTemplate(): StringTemplate = cached ?: read().also { cached = it }

    /** Re-reads the stored template, e.g. after a new one was fetched. */
    fun loadCacheData() {
        cached = read()
    }

    private fun read(): StringTemplate {
        return try {
            // fromJson returns null for null or empty input, which falls back to the defaults.
            // Malformed JSON is caught below.
            GsonSingleton.gson.fromJson<StringTemplate>(
                TaldazoPreferences.stringTemplate, StringTemplateTypeToken().type
            ) ?: StringTemplate()
        } catch (e: Exception) {
            StringTemplate()
        }
    }
}
