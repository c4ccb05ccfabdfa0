package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * The phone number bound after a change.
 */
data class MobilePhoneData(
    @SerializedName("mobile_phone")
    val mobilePhone: String?,
)
