/*
 * Holds a Gson-parsed deletion response: a title and message, an optional next-action code, and a
 * deleted flag read through BooleanTypeAdapter.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class DeleteAccountData(
    val title: String,
    val message: String,
    @SerializedName(value = "next_action")
    val nextAction: Int?,
    @SerializedName(value = "is_deleted")
    @JsonAdapter(BooleanTypeAdapter::class)
    val isDeleted: Boolean
)
