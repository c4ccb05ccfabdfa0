/*
 * Wraps the user ids that already exist, read by Gson from exist_user_ids.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InviteRelationshipData(
    @SerializedName("exist_user_ids")
    val existUserIds: List<String>
): Serializable
