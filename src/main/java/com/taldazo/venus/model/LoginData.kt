/*
 * Describes a signed-in user's profile and session as Gson parses it from JSON, with snake_case
 * keys mapped through @SerializedName and isAnonymous read through BooleanTypeAdapter. The class
 * is Serializable, so a whole instance can go through Java serialization. emptyLoginInfo builds a
 * placeholder with a blank id and token, zero numbers and null optional fields.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only id, token, state, isAnonymous, createdAt and negCoinInt are non-null, and only userName,
 * nickName, portrait and state are var, so those can change in place.
 */
data class LoginData(
    val id: String,
    @SerializedName("user_name") var userName: String?,
    @SerializedName("nickname") var nickName: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("mobile_phone") val phone: String?,
    val email: String?,
    var portrait: String?,
    val lat: String?,
    val lon: String?,
    val country: String?,
    @SerializedName("country_code") val countryCode: String?,
    val region: String?,
    val city: String?,
    val timezone: String?,
    val token: String,
    var state: Int,
    @SerializedName("is_anonymous")
    @JsonAdapter(BooleanTypeAdapter::class)
    val isAnonymous: Boolean,
    @SerializedName("setup_process") val setupProcess: List<String?>?,
    @SerializedName("created_at") val createdAt: Long,
    val negCoinInt: Int,
): Serializable {
    companion object {
        /**
         * Returns a new instance on each call, and its setupProcess is an empty list rather than
         * null.
         */
        fun emptyLoginInfo(): LoginData {
            return LoginData(
                id = "",
                userName = null,
                nickName = null,
                firstName = null,
                lastName = null,
                phone = null,
                email = null,
                portrait = null,
                lat = null,
                lon = null,
                country = null,
                countryCode = null,
                region = null,
                city = null,
                timezone = null,
                token = "",
                state = 0,
                isAnonymous = false,
                setupProcess = emptyList(),
                createdAt = 0,
                negCoinInt = 0
            )
        }
    }
}
