package com.taldazo.venus.api

import com.taldazo.venus.model.event.PerformerData2
import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken keeps List<PerformerData2> visible to Gson despite type erasure.
 */
private class CheckConversationPerformerListToken : TypeToken<List<PerformerData2>>()
