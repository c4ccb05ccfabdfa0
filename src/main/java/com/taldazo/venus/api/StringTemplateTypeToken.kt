/*
 * Gson type token that carries StringTemplate, so Gson can read or write it as JSON.
 */
package com.taldazo.venus.api

import com.taldazo.venus.utils.StringTemplate
import com.google.gson.reflect.TypeToken

class StringTemplateTypeToken: TypeToken<StringTemplate>()
