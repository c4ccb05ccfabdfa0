/*
 * Gson type token for List<String>, the same type that AudioCacheListTypeToken captures.
 */
package com.taldazo.venus.api

import com.google.gson.reflect.TypeToken

class GiftCacheListTypeToken: TypeToken<List<String>>()
