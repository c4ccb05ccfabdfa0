/*
 * Response wrapper whose data is read into a String through ObjectToStringTypeAdapter; resultOk is
 * true only when result is exactly "ok".
 */
package com.taldazo.venus.api

import com.google.gson.annotations.JsonAdapter

/**
 * 通用反回,兼容data为String数据
 */
data class CommonStringResponse(val meta: Meta, val result: String?,
                                @JsonAdapter(ObjectToStringTypeAdapter::class)
                                val data: String) {
    fun resultOk(): Boolean {
        return "ok" == result
    }
}
