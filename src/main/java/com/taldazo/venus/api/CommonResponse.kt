/*
 * Wraps meta, a result string and typed data; success means result equals "ok".
 */
package com.taldazo.venus.api

/**
 * 通用反回
 */
data class CommonResponse<out T>(val meta: Meta, val result: String?, val data: T){
    fun resultOk():Boolean{
        // With the literal on the left, a null result returns false.
        return "ok" == result
    }
}
