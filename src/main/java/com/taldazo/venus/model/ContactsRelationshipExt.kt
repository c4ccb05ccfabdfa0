/*
 * Carries the is_uploaded flag, which Gson reads through BooleanTypeAdapter into a Boolean.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class ContactsRelationshipExt(
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_uploaded")
    val isUploaded: Boolean
)
