/*
 * Gson TypeToken that keeps the List<ReactionData> element type for generic deserialization.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.model.ReactionData
import com.google.gson.reflect.TypeToken

class ReactionListType : TypeToken<List<ReactionData>>()
