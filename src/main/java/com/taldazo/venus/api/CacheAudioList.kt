package com.taldazo.venus.api

import com.google.gson.reflect.TypeToken

// Gson type of the cached audio path list
class CacheAudioList : TypeToken<List<String>>()
