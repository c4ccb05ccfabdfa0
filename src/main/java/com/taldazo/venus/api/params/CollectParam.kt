/*
 * Holds one video-viewing event together with the device and locale it came from, in two forms
 * that share the same short keys. Gson reads and writes each field under the name in its
 * @SerializedName annotation, while toMap flattens the same values into a String-to-String map for
 * callers that need plain key-value pairs. Every property is a val set through the constructor, so
 * a toMap result always matches the object it came from. Renaming a key means changing both the
 * annotation and its entry in toMap, because nothing ties the two together.
 */
package com.taldazo.venus.api.params

import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets equals, hashCode and copy over all thirty-six properties, so two events
 * with identical values compare equal. In toMap, each nullable field becomes an empty string, so a
 * null lat and an empty lat look the same afterwards. Numbers and booleans go through toString: a
 * watchVideoTime2 of 12f gives "12.0", a videoFollowed of true gives "true", and a commentNumber
 * of 40L gives "40". mapOf keeps insertion order, so the map lists cn, upcn, wvft, con rather than
 * following the order in which the properties are declared.
 */
data class CollectParam(
    @SerializedName("eid")
    val eventId: String,                    // 事件ID
    @SerializedName("et")
    val eventType: String,                  // 事件类型
    @SerializedName("uid")
    val userId: String,                     // 用户ID
    @SerializedName("vid")
    val videoId: String,                    // 视频ID
    @SerializedName("vuid")
    val videoUserId: String,                // 视频上传者ID
    @SerializedName("wvt")
    val watchVideoTime: Int,                // 观看时间
    @SerializedName("wvt2")
    val watchVideoTime2: Float,             // 观看时间（float）
    @SerializedName("vt")
    val videoTime: Int,                     // 视频总时长
    @SerializedName("ovt")
    val oVideoTime: String,
    @SerializedName("ea")
    val eventAt: String,                    // 事件发生时间
    @SerializedName("vs")
    val videoSource: String?,               // 视频来源
    @SerializedName("vot")
    val likeState: Int,                     // 点赞状态
    @SerializedName("uf")
    val videoFollowed: Boolean,             // 是否关注了视频作者
    @SerializedName("cn")
    val commentNumber: Long,                // 评论数量
    @SerializedName("wvft")
    val watchVideoFinishedTimes: Int,       // 视频播完的次数
    @SerializedName("con")
    val commentOpenNum: Int,                // 评论打开次数
    @SerializedName("upcn")
    val commentSentCount: Int,              // 评论发送次数
    @SerializedName("sn")
    val shareNum: Int,                      // 分享次数
    @SerializedName("unl_ctr")
    val unlikeCreator: Int,                 // 对当前创作者的不喜欢
    @SerializedName("lat")
    val lat: String?,                       // 纬度
    @SerializedName("lon")
    val lon: String?,                       // 经度
    @SerializedName("la")
    val la: String?,
    @SerializedName("did")
    val deviceId: String?,                  // 设备ID
    @SerializedName("s")
    val screen: String,                     // 屏幕分辨率
    @SerializedName("pt")
    val platform: String,                   // 平台
    @SerializedName("ov")
    val osVersion: String,                  // 系统版本号
    @SerializedName("av")
    val appVersion: String,                 // 应用版本号
    @SerializedName("dm")
    val deviceModel: String,                // 设备型号
    @SerializedName("cr")
    val carrier: String,                    // 运营商名称
    @SerializedName("nw")
    val network: String,                    // 网络状态
    @SerializedName("lg")
    val language: String,                   // 当前用户语言
    @SerializedName("tz")
    val timezone: String,                   //当前用户时区
    @SerializedName("slide")
    val slide: Int,                         //切换上下视频的行为次数
    @SerializedName("drag")
    val drag: Int,                          //拖动行为次数
    @SerializedName("lft")
    val left: Int,                          //离开次数
    @SerializedName("uuid")
    val uuid: String?
) {
    // 将对象转换为Map，空值转为空字符串
    fun toMap(): Map<String, String> = mapOf(
            "eid" to eventId,
            "et" to eventType,
            "uid" to userId,
            "vid" to videoId,
            "vuid" to videoUserId,
            "wvt" to watchVideoTime.toString(),
            "wvt2" to watchVideoTime2.toString(),
            "vt" to videoTime.toString(),
            "ovt" to oVideoTime,
            "ea" to eventAt,
            "vs" to (videoSource ?: ""),
            "vot" to likeState.toString(),
            "uf" to videoFollowed.toString(),
            "cn" to commentNumber.toString(),
            "upcn" to commentSentCount.toString(),
            "wvft" to watchVideoFinishedTimes.toString(),
            "con" to commentOpenNum.toString(),
            "sn" to shareNum.toString(),
            "unl_ctr" to unlikeCreator.toString(),
            "lat" to (lat ?: ""),
            "lon" to (lon ?: ""),
            "la" to (la ?: ""),
            "did" to (deviceId ?: ""),
            "s" to screen,
            "pt" to platform,
            "ov" to osVersion,
            "av" to appVersion,
            "dm" to deviceModel,
            "cr" to carrier,
            "nw" to network,
            "lg" to language,
            "tz" to timezone,
            "slide" to slide.toString(),
            "drag" to drag.toString(),
            "lft" to left.toString(),
            "uuid" to (uuid ?: "")
        )
    }
