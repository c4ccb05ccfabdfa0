/*
 * Gson fills this from JSON, mapping logout_user_id_list onto a list of string ids.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class AccountCheckResponse(
    @SerializedName("logout_user_id_list")
    val logoutUserIdList: List<String>
)
