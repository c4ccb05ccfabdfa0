/*
 * Gson type token for List<String>, a type that erasure hides from a plain class literal.
 */
package com.taldazo.venus.api

import com.google.gson.reflect.TypeToken

class AudioCacheListTypeToken: TypeToken<List<String>>()
