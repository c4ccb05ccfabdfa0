/*
 * Cached reaction list with its reaction_last_ts timestamp; reactions may be null.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ReactionListCacheData(
    val reactions: List<ReactionData>?,
    @SerializedName(value =  "reaction_last_ts") val reactionLastTS: Long
)
