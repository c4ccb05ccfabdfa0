/*
 * Gives Gson the List<String> type for serialising a newly created one-key list.
 */
package com.taldazo.venus.app.main

import com.google.gson.reflect.TypeToken

class MainViewModelCacheDeleteConversationIdNewListType : TypeToken<List<String>>()
