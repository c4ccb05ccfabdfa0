/*
 * Holds subtitle data and round-trips it through JSON with a new Gson each call; toString yields
 * that JSON, which fromJson parses back.
 */
package com.taldazo.venus.db.entity

import com.google.gson.Gson
import com.taldazo.venus.app.ui.edit.SubtitleData

data class TextEditInfo(
    var subtitleDatas: ArrayList<SubtitleData>?,
) {
    /**
     * 转Json
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    companion object {
        /**
         * Json转实体
         */
        fun fromJson(json: String): TextEditInfo {
            return Gson().fromJson(json, TextEditInfo::class.java)
        }
    }
}
