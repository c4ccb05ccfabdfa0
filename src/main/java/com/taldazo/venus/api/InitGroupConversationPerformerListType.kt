/*
 * Gives Gson the full List<PerformerIdData> type for group performer lists.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.event.PerformerIdData
import com.google.gson.reflect.TypeToken

class InitGroupConversationPerformerListType : TypeToken<List<PerformerIdData>>()
