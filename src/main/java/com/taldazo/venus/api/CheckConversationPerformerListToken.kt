package com.taldazo.venus.api

import com.taldazo.venus.model.event.PerformerIdData
import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps List<PerformerIdData> visible to Gson despite type erasure.
 */
private class CheckConversationPerformerListToken : TypeToken<List<PerformerIdData>>()
