/*
 * Account binding details parsed by Gson, where both bind flags are read through
 * BooleanTypeAdapter instead of Gson's default boolean handling.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class UserBindingData(
    val email: String,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("email_bind")
    val emailBind: Boolean,
    val phone: String,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("phone_bind")
    val phoneBind: Boolean
)
