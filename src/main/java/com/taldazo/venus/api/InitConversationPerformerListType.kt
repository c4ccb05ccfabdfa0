package com.taldazo.venus.api

import com.taldazo.venus.model.event.PerformerIdData
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the List<PerformerIdData> element type, which erasure would drop for Gson.
 */
class InitConversationPerformerListType : TypeToken<List<PerformerIdData>>()
