/*
 * Wraps the Gson-mapped other_website_list as a list of WebsiteData entries.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class OtherWebsiteData (
    @SerializedName("other_website_list")
    val otherWebsiteList: List<WebsiteData>
)
