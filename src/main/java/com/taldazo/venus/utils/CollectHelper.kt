/*
 * Forwards analytics calls to CollectRepository, each in its own coroutine launched on
 * GlobalScope, so callers return at once without waiting for or handling results. These launches
 * are not tied to any lifecycle and may finish in any order.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.api.CollectRepository
import com.taldazo.venus.model.CollectStatsBody
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CollectHelper {

    fun stat(param: CollectStatsBody) {
        GlobalScope.launch {
            CollectRepository.stats(param)
        }
    }

    fun push(type:String,rp:String){
        GlobalScope.launch {
            CollectRepository.push(type,rp)
        }
    }

    fun event(param: Map<String,String>){
        GlobalScope.launch {
            CollectRepository.event(param)
        }
    }

    fun commonEvent(param:Map<String,String>){
        GlobalScope.launch {
            CollectRepository.commonEvent(param)
        }
    }

    /**
     * Any omitted optional value is passed through as null.
     */
    fun collectUV(code: Int?, action: String? = null, type: String? = null, r: String? = null) {
        GlobalScope.launch {
            CollectRepository.collectUV(code, action, type, r)
        }
    }

    fun reportAction(action: String, rp: String?, desc: String?, code: String? = null) {
        GlobalScope.launch {
            CollectRepository.reportAction(action, rp, desc, code)
        }
    }


    /**
     * Always tags the call with the fixed name creation_process; ext defaults to an empty map.
     */
    fun creationProcess(pid: String?, step: String?, ext: Map<String, String> = hashMapOf()) {
        GlobalScope.launch {
            CollectRepository.creationProcess("creation_process", pid, step, ext)
        }
    }
}
