/*
 * Holds a response's live and podcast lists; a list missing from the JSON is left null.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class PodcastOrLiveData(
    @SerializedName("live")
    val lives: List<LiveUser>? = null,
    @SerializedName("podcast")
    val podcasts: List<PodcastUserInfo>? = null
)
