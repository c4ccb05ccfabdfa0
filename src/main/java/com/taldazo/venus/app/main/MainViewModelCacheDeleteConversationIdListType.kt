/*
 * Gives Gson the List<String> type for parsing the stored deleted-conversation keys.
 */
package com.taldazo.venus.app.main

import com.google.gson.reflect.TypeToken

class MainViewModelCacheDeleteConversationIdListType : TypeToken<List<String>>()
