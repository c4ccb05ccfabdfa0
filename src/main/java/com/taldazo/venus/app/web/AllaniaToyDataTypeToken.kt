/*
 * Subclassing TypeToken keeps AllaniaToyData available at runtime for Gson deserialization.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.model.AllaniaToyData
import com.google.gson.reflect.TypeToken

class AllaniaToyDataTypeToken : TypeToken<AllaniaToyData>()
