/*
 * Gives Gson a concrete List<String> type token for deserializing string lists.
 */
package com.taldazo.venus.app.live.ui

import com.google.gson.reflect.TypeToken

class LastToyIdsTypeToken : TypeToken<List<String>>()
