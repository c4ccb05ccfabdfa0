package com.taldazo.venus.db.entity

import com.google.gson.Gson

/**
 * 视频草稿箱实体类
 */
class VideoDraftEntity(id: Int = 0) {
    var id: Int = id // 主键 ID
    var videoPath: String? = null //视频路径（含拼贴的视频路径）
    var videoMD5: String? = null //视频 MD5
    var duration: Long? = 0L //视频时长
    var desc: String? = null //描述
    var uuid: String? = null
    var userId: String? = null  //用户 ID
    var cutterStartTime: Long? = null  //剪辑开始时间
    var cutterEndTime: Long? = null  //剪辑结束时间
    var textEdit: String? = null  //文本字幕编辑
    var recordPartInfo: String? = null  //录制分段信息
    var isAllowComment: Boolean? = true // 是否允许评论
    var currentMusicId: String? = null //配乐id
    var currentMusicTitle: String? = null //配乐标题
    var textLocation: String? = null //文本位置信息
    var voiceOver: String? = null //语音配音
    var cbSelect = false // 是否同步到推文
    var publishInfo: String? = null //同步推文信息共用，Json
    var isSave: Boolean? = false // 是否暂存
    var cover: String? = null  //封面/封面路径
    var coverMD5: String? = null // 封面 MD5
    var musicPathBgm: String? = null //背景音乐路径
    /**
     * Both volumes start at 50 and are not clamped here.
     */
    var videoVolume = 50  //视频音量
    var videoVolumeBgm = 50 //背景音乐音量

    /**
     * 转Json
     */
    override fun toString(): String {
        // Returns JSON in the same shape fromJson reads back.
        return Gson().toJson(this)
    }

    companion object {
        /**
         * Json转实体
         */
        fun fromJson(json: String): VideoDraftEntity {
            // Because id has a default, a no-arg constructor exists, so fields missing from the
            // JSON keep their initial values, such as volume 50.
            return Gson().fromJson(json, VideoDraftEntity::class.java)
        }
    }
}
