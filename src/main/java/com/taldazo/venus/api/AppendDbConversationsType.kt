/*
 * Holds the generic type List<ConversationResponseData> at runtime so Gson can deserialize such
 * lists.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ConversationResponseData
import com.google.gson.reflect.TypeToken

private class AppendDbConversationsType : TypeToken<List<ConversationResponseData>>()
