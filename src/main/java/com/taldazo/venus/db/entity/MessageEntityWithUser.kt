/*
 * Room entity for one chat message row together with its sender's display data (name, portrait,
 * role, badge, reactions), plus transient UI state that is never stored. startTimer runs a delayed
 * coroutine that sets unlockedMode and then calls back on the main thread. toMessageEntity copies
 * the message fields into a MessageEntity and leaves the sender display fields behind.
 */
package com.taldazo.venus.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.IgnoredOnParcel

/**
 * With no tableName given, Room names the table after the class. PrimaryKey(false) turns off
 * auto-generation, so callers must supply id; otherwise every row gets the default 0.
 */
@Entity
data class MessageEntityWithUser(
    @PrimaryKey(false)
    @ColumnInfo(name = "_id")
    val id: Int = 0,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "conversation_id") val conId: String, // 会话id 【单聊(会话id)】头像显示对方的
    @ColumnInfo(name = "uuid") val uuid: String, // 消息uuid
    @ColumnInfo(name = "fromid") val senderId: String, // 发送人
    @ColumnInfo(name = "message_type", defaultValue = "0") var type: Int,
    // 消息的载荷
    @ColumnInfo(name = "payload") var payload: String,
    // 消息的内容
    @ColumnInfo(name = "content") var content: String?,
    // 消息发送的时间, 毫秒级时间戳
    @ColumnInfo(name = "timetoken") var timeToken: Long,
    // 0 正在发送,  1 发送完成 2 发送到末端 3 发送失败, -1 消息撤回, localPath:xxx 文件path
    @ColumnInfo(name = "sendstate", defaultValue = "3") var sendStatus: Int,
    // 是否失败消息
    @ColumnInfo(name = "message_failed", defaultValue = "0") var messageFailed: Int?,
    // 会话其他信息
    @ColumnInfo(name = "extra_info") var extraInfo: String,
    // 本地资源地址
    @ColumnInfo(name = "local_res", defaultValue = "") var localResPath: String?,
    // 本地缩略图
    @ColumnInfo(name = "local_thumbnail", defaultValue = "") var localThumbnail: String?,
    // 发送人显示的名称
    @ColumnInfo(name = "name", defaultValue = "") var name: String?,
    // 头像
    @ColumnInfo(name = "portrait", defaultValue = "") var portrait: String?,
    // 是否支持当前消息类型
    @ColumnInfo(name = "is_supported") var isSupported: Int?,
    // 用户角色  ROLE_USER    或者    ROLE_ADMIN
    @ColumnInfo(name = "user_role", defaultValue = "") var userRole: Int?,
    // 消息的消失时间，毫秒级时间戳
    @ColumnInfo(name = "ghost_timetoken", defaultValue = "") var msgDisappearTT: Long,
    // 消息的已读状态
    @ColumnInfo(name = "clicked", defaultValue = "") var read: Int,
    // 消息的显示状态
    @ColumnInfo(name = "state", defaultValue = "") var state: Int = 1,
    // 直播id
    @ColumnInfo(name = "live_id", defaultValue = "") val liveId: String? = null,
    // 消息是否已显示
    @ColumnInfo(name = "show_type") val showType: Int = 0
    , @ColumnInfo(name = "portrait_icon") var portraitIc: String? = null
    // groupCall 1 太早 2 太晚 3 直播邀请
    , @ColumnInfo(name = "render_type") var renderType: Int = 1
    // 显示vip专属勋章 0 不显示 1 显示
    , @ColumnInfo(name = "show_vip_badge") var showVipBadge: Int = 0

    , @ColumnInfo(name = "reactions") var reactions: String? = null

    , @ColumnInfo(name = "reaction_last_ts") var reactionLastTS : Long = 0L

) : Serializable {
    // 当前正在播放
    @IgnoredOnParcel
    @Transient
    var isPlaying: Boolean = false

    // 播放语音进度
    @IgnoredOnParcel
    @Transient
    var playProgress: Int = 0

    // 是否与上一条发消息的是同一个人
    @IgnoredOnParcel
    @Transient
    var samePersonSaidAgain = false


    // Starts at 0, and in this class only startTimer changes it, to 1.
    @IgnoredOnParcel
    @Transient
    var unlockedMode = 0

    // Java deserialization does not run field initializers for @Transient fields, so a
    // deserialized copy holds null here rather than an empty list.
    @IgnoredOnParcel
    @Transient
    var hideMessageList: MutableList<String> = mutableListOf()

    // 延时 1280ms 后解锁, 再在主线程回调
    fun startTimer(result: () -> Unit) {
        // Each call starts a separate coroutine that is not tied to any lifecycle, so two calls
        // invoke result twice.
        GlobalScope.launch {
            delay(1280)
            // This write happens on a background dispatcher before the switch to Main, so the
            // callback already sees unlockedMode as 1.
            unlockedMode = 1
            withContext(Dispatchers.Main) {
                result.invoke()
            }
        }
    }


    // Copies 22 fields by position, so their order must match MessageEntity's constructor; name,
    // portrait, portraitIc, showVipBadge, reactions and reactionLastTS are not passed.
    fun toMessageEntity(): MessageEntity {
        return MessageEntity(
            id, userId, conId, uuid, senderId, type, payload, content,
            timeToken, sendStatus, messageFailed, extraInfo, localResPath, localThumbnail,
            isSupported, userRole, msgDisappearTT, read, state, liveId, showType, renderType
        )
    }
}
