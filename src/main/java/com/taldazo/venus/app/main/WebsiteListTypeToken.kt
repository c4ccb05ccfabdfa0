package com.taldazo.venus.app.main

import com.taldazo.venus.model.WebsiteData
import com.google.gson.reflect.TypeToken

/** Gson type token for a list of WebsiteData. */
class WebsiteListTypeToken : TypeToken<List<WebsiteData>>()
