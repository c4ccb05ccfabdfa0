/*
 * Holds a mutable list of blocked user IDs with a sync key, both defaulting to empty.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class BlockUserListData(
    @SerializedName("block_user_ids")
    var blockUserIds: MutableList<String> = ArrayList(),
    @SerializedName("sync_key")
    var syncKey: String = ""
)
