package com.taldazo.venus.db.entity

import com.taldazo.venus.model.ReactionData
import com.taldazo.venus.utils.GsonSingleton
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

data class MessagesReactionsEntity(
    val id: Int = 0, // 主键 ID
    val userId: String,
    val uuid: String, // 消息的 UUID
    val reactions: String?, // 表情回复集合的 JSON 字符串
    val reactionLastTS: Long // 最后一次回复 TS 时间
){
    fun getReactionList():List<ReactionData>?{
        // Null and empty JSON both yield null rather than an empty list.
        return if (reactions.isNullOrEmpty()){
            null
        }else{
            // TypeToken keeps the generic element type, which erasure would otherwise lose.
            val listType: Type = object :
                TypeToken<List<ReactionData>>() {}.type
            GsonSingleton.getGson().fromJson(reactions, listType)
        }
    }
}
