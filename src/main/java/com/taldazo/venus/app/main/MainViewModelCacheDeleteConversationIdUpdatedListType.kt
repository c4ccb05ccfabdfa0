/*
 * Gives Gson the List<String> type for serialising the extended deleted-conversation key list.
 */
package com.taldazo.venus.app.main

import com.google.gson.reflect.TypeToken

class MainViewModelCacheDeleteConversationIdUpdatedListType : TypeToken<List<String>>()
