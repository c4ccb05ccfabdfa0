/*
 * Serializable location whose place names may be null, while lat and lon are required strings.
 */
package com.taldazo.venus.model

import java.io.Serializable

data class UserLocation(val country: String?, val region: String?,val city: String?,
                        val lat:String,val lon:String):Serializable
