/*
 * Gives Gson the full generic type needed to parse country-code lists.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CountryCodeData
import com.google.gson.reflect.TypeToken

class CountryCodeTypeToken : TypeToken<List<CountryCodeData>>()
