package com.taldazo.venus.db.entity

import com.google.gson.Gson
import java.util.ArrayList

/**
 * @Description voice over bean
 */
data class VoiceOverInfo(
    // voice path
    var voicePaths: ArrayList<VoicePath>?,
    // command
    var command: String,
    // mute audio path
    var muteExtractAudioPath: String?,
    // origin audio path
    var originAudioPath: String?,
    // mux audio path
    var muxOutAudioPath: String?,
    // save time
    var saveTime:Int,
    // save progress
    var saveProgress:Int,
    // progress percent
    var savePercentage:Double
) {

    companion object {
        fun fromJson(json: String): VoiceOverInfo {
            // Gson skips the Kotlin constructor, so absent keys leave non-null fields like command
            // null.
            return Gson().fromJson(json, VoiceOverInfo::class.java)
        }
    }

    override fun toString(): String {
        // Output is JSON that fromJson reads back.
        return Gson().toJson(this)
    }

}
