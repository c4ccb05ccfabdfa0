/*
 * Holds the generic type List<VenusDirectMessage> at runtime so Gson can deserialize such lists.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.VenusDirectMessage
import com.google.gson.reflect.TypeToken

private class AppendDbMessagesType : TypeToken<List<VenusDirectMessage>>()
