/*
 * Gson decodes one linkable site, with its display assets, base URL, field name and length limit.
 * selected is mutable for list picking. For Java callers, @get:JvmName makes its getter
 * isSelected() rather than getSelected().
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import com.taldazo.venus.utils.GsonSingleton
import java.io.Serializable

/**
 * A website a profile can link to: the user's link is websiteBaseUrl followed by the user's part,
 * at most max_len characters. selected marks the row picked in the list.
 */
data class WebsiteData(
    @SerializedName("website_name")
    val websiteName: String,
    @SerializedName("website_icon")
    val websiteIcon: String,
    @SerializedName("website_img")
    val websiteImg: String?,
    @SerializedName("website_link")
    val websiteLink: String,
    @SerializedName("website_base_url")
    val websiteBaseUrl: String,
    @SerializedName("website_field_name")
    val websiteFieldName: String,
    val tips: String?,
    val max_len: Int,
    @get:JvmName("isSelected")
    var selected: Boolean = false,
) : Serializable {
    /**
     * toString gives the object's JSON from the shared Gson with the serialized names, so string
     * conversion yields the wire form, not the data class default.
     */
    override fun toString(): String = GsonSingleton.gson.toJson(this)
}
