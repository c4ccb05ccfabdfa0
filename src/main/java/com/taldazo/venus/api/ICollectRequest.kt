/*
 * Declares the event and stats reporting calls: commonEvent, event, stats and collectUV suspend,
 * while push, reportAction and creationProcess are plain non-suspending functions.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CollectStatsBody

interface ICollectRequest {
    suspend fun commonEvent(params: Map<String, String>)

    suspend fun event(params: Map<String, String>)

    suspend fun stats(param: CollectStatsBody)

    /**
     * 二次创建会话 - push点击上报
     */
    fun push(type: String, rp: String?)

    /**
     * 二次创建会话 - SDK报错上报
     */
    fun reportAction(
        action: String?,
        rp: String?,
        desc: String?,
        code: String? = null
    )

    fun creationProcess(action: String?, pid: String?, step: String?, ext: Map<String, String>)

    /**
     * action, type and r default to null, so a caller can report only a code.
     */
    suspend fun collectUV(code: Int?, action: String? = null, type: String? = null, r: String? = null)
}
