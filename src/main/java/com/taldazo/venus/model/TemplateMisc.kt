/*
 * Holds a single field, read by Gson from the JSON key "twitter_via".
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class TemplateMisc(
    @SerializedName("twitter_via")
    val twitterVia: String
)
