/*
 * TypeToken subclass that keeps the List<EventData> element type visible to Gson at runtime.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.EventData
import com.google.gson.reflect.TypeToken

private class CheckConversationEventListToken : TypeToken<List<EventData>>()
