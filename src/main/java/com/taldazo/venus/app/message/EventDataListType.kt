/*
 * Wraps the generic List<EventData> type so Gson can deserialize whole event lists.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.model.EventData
import com.google.gson.reflect.TypeToken

internal class EventDataListType: TypeToken<List<EventData>>() {}
