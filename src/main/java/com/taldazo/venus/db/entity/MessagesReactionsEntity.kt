/*
 * Room entity keeping, per user and message UUID, that message's reactions as one JSON string plus
 * the latest reaction timestamp; getReactionList parses the JSON on demand with the shared Gson.
 */
package com.taldazo.venus.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.taldazo.venus.model.ReactionData
import com.taldazo.venus.utils.GsonSingleton
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The unique (user_id, uuid) index allows at most one row per user and message.
 */
@Entity(
    tableName = "messages_reactions",
    indices = [Index(value = ["user_id", "uuid"], unique = true)],
)
data class MessagesReactionsEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0, // 主键 ID
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "uuid") val uuid: String, // 消息的 UUID
    @ColumnInfo(name = "reactions") val reactions: String?, // 表情回复集合的 JSON 字符串
    @ColumnInfo(name = "reaction_last_ts") val reactionLastTS: Long // 最后一次回复 TS 时间
){
    /**
     * A null or empty string gives null, not an empty list.
     */
    fun getReactionList():List<ReactionData>?{
        return if (reactions.isNullOrEmpty()){
            null
        }else{
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds ReactionData
            // items.
            val listType: Type = object :
                TypeToken<List<ReactionData>>() {}.type
            GsonSingleton.getGson().fromJson(reactions, listType)
        }
    }
}
