package com.taldazo.venus.api

import com.taldazo.venus.model.event.PerformerData2
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the List<PerformerData2> element type, which erasure would drop for Gson.
 */
class InitConversationPerformerListType : TypeToken<List<PerformerData2>>()
