/*
 * Wraps meta, a result string, typed data and a second typed payload read from "data_ext";
 * resultOk is true only for "ok", so a null result fails.
 */
package com.taldazo.venus.api

import com.google.gson.annotations.SerializedName

/**
 * 带扩展的反回
 */
data class CommonResponseWithExt<out T, out E>(val meta: Meta, val result: String?,
                                       val data: T, @SerializedName("data_ext") val dataExt:E){
    fun resultOk():Boolean{
        return "ok" == result
    }
}
