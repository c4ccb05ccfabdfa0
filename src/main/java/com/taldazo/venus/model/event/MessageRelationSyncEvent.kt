package com.taldazo.venus.model.event

import com.taldazo.venus.model.ReactionListData
import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from the JSON key "reaction_list".
 */
data class MessageRelationSyncEvent(


	@SerializedName("reaction_list")
	val reactionList: List<ReactionListData>
)
