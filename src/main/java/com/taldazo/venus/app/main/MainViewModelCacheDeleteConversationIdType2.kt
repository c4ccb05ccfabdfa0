package com.taldazo.venus.app.main

import com.google.gson.reflect.TypeToken

/**
 * Same List<String> token, used when serializing a single-entry new list.
 */
class MainViewModelCacheDeleteConversationIdType2 : TypeToken<List<String>>()
