package com.taldazo.venus.api

import com.google.gson.reflect.TypeToken

// Gson type of the cached gift path list
class CacheGiftList : TypeToken<List<String>>()
