package com.taldazo.venus.api

import com.taldazo.venus.model.LiveGiftData
import com.google.gson.reflect.TypeToken

/**
 * Gson subclass that keeps List<LiveGiftData> at runtime despite generic erasure.
 */
class LiveGiftListTypeToken2 : TypeToken<List<LiveGiftData>>()
